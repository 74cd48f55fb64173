/*
 * Loads users from an XML password file and validates it against an XSD on the classpath.
 * readUserData resolves the configured Resource to a File, builds a JAXB context and a W3C schema
 * factory, and hands them to readXmlFile. readXmlFile parses the file with a namespace-aware SAX
 * reader that has external entities switched off, and lets the unmarshaller check it against the
 * schema. It then maps each users element to a User through the injected UserFactory, in document
 * order. Both the password file and the factory must be set before reading.
 */
package de.ixridex.paCrypt.decrypt.services;

import de.ixridex.paCrypt.decrypt.domain.User;
import de.ixridex.paCrypt.decrypt.services.jaxb.ObjectFactory;
import de.ixridex.paCrypt.decrypt.services.jaxb.PaCrypt;
import de.ixridex.paCrypt.decrypt.services.jaxb.UsersType;
import de.ixridex.paCrypt.decrypt.util.ValidationHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.log4j.Logger;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * This implementation of {@link UserService} reads user data from XML file.
 */
public class XmlUserService implements UserService {

    /**
     * An absolute classpath path, resolved from the classpath root by Class.getResource.
     */
    public static final String xsdSchema = "/de/ixridex/paCrypt/decrypt/xml/pwFile.xsd";

    private final Logger logger = Logger.getLogger(XmlUserService.class);

    /**
     * Only FileSystemResource or ClassPathResource is accepted, as enforced in setPwFile.
     */
    private Resource pwFile = null;

    private UserFactory xmlUserFactory = null;

    public List<User> readXmlFile(File pwFile, JAXBContext jaxbContext, SchemaFactory schemaFactory)
            throws JAXBException, SAXException, IOException {
        ValidationHelper.throwExceptionForNullValueParam(this.logger, "xmlFile", pwFile);
        ValidationHelper.throwExceptionForNullValueParam(this.logger, "jaxbContext", jaxbContext);
        ValidationHelper.throwExceptionForNullValueParam(this.logger, "schemaFactory", schemaFactory);
        // The factory is a field, not a parameter, but it is checked here too because every parsed
        // element goes through it.
        ValidationHelper.throwExceptionForNullValueParam(this.logger, "userFactory", this.xmlUserFactory);

        this.logger.info("Reading XML password file at '" + pwFile.getAbsolutePath() + "'");

        // Repeated here because readXmlFile is public and may be called without readUserData.
        throwExceptionForInvalidPwFile(pwFile);

        if (this.logger.isDebugEnabled()) {
            this.logger.debug("Creating users and passwords data structure.");
        }

        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

        URL configXsdUrl = this.getClass().getResource(xsdSchema);
        Schema schema = schemaFactory.newSchema(configXsdUrl);
        // Setting the schema makes unmarshal reject a document that does not conform to the XSD.
        unmarshaller.setSchema(schema);

        // external entities are not resolved when parsing the password file
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        // JAXB binds elements by namespace, so the reader must report namespace information.
        parserFactory.setNamespaceAware(true);
        XMLReader xmlReader;
        try {
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            xmlReader = parserFactory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            // Wrapped so the method keeps its declared SAXException contract.
            throw new SAXException(e);
        }

        PaCrypt paCrypt = (PaCrypt) unmarshaller.unmarshal(
                new SAXSource(xmlReader, new InputSource(pwFile.toURI().toString())));

        if (this.logger.isDebugEnabled()) {
            this.logger.debug("Users and passwords data structure created.");
        }

        this.logger.info("Password file read and validated.");


        ArrayList<User> readUsers = new ArrayList<User>();
        for (UsersType usersType : paCrypt.getUsers()) {
            // File order is kept, and DecrypterImpl relies on it when duplicate names resolve to
            // the first entry.
            User user = this.xmlUserFactory.createUser(usersType);

            if (this.logger.isDebugEnabled()) {
                this.logger.debug("User '" + user.getUserName() + "' read.");
            }

            readUsers.add(user);
        }

        return readUsers;
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.services.UserService#readUserData()
     */
    @Override
    public List<User> readUserData() throws JAXBException, SAXException, IOException {
        ValidationHelper.throwExceptionForNullValueParam(this.logger, "pwFile", this.pwFile);

        // Spring's getFile needs the resource to be backed by a file on disk and throws
        // FileNotFoundException otherwise, for example for a classpath resource inside a jar.
        File pwFile = this.pwFile.getFile();

        throwExceptionForInvalidPwFile(pwFile);

        JAXBContext context = JAXBContext.newInstance(ObjectFactory.class);
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

        return this.readXmlFile(pwFile, context, sf);
    }

    private void throwExceptionForInvalidPwFile(File file) throws FileNotFoundException {
        if (!fileExistsAndIsReadable(file)) {
            String exceptionMessage = "Could not read file at '" + file.getAbsolutePath() + "'.";
            FileNotFoundException e = new FileNotFoundException(exceptionMessage);

            this.logger.error(exceptionMessage, e);

            throw e;
        }
    }

    private boolean fileExistsAndIsReadable(File file) {
        // isFile already rejects directories and missing paths, and canRead then excludes files
        // the process cannot open.
        return null != file && file.isFile() && file.exists() && file.canRead();
    }

    /**
     * @return the pwFile
     */
    public Resource getPwFile() {
        return this.pwFile;
    }

    /**
     * @param pwFile
     *            the pwFile to set
     */
    public void setPwFile(Resource pwFile) {
        // null fails both instanceof checks, so clearing the file this way also throws
        // ClassCastException.
        if (!(pwFile instanceof FileSystemResource) && !(pwFile instanceof ClassPathResource)) {
            throw new ClassCastException("The password file has to be a FileSystemResource.");
        }

        this.pwFile = pwFile;
    }

    public UserFactory getXmlUserFactory() {
        return this.xmlUserFactory;
    }

    public void setXmlUserFactory(UserFactory xmlUserFactory) {
        // Required before any read, since readXmlFile checks it.
        this.xmlUserFactory = xmlUserFactory;
    }

}
