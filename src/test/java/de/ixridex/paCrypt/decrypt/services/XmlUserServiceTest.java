/*
 * Tests XmlUserService.readUserData, which parses the password file given as a Spring resource
 * into User objects through the XmlUserFactory. It also covers the checks around parsing:
 * unmarshalling errors, a missing file, a missing factory, and which kinds of resource setPwFile
 * accepts.
 */
package de.ixridex.paCrypt.decrypt.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import de.ixridex.paCrypt.decrypt.domain.User;

import java.io.FileNotFoundException;
import java.util.List;

import javax.xml.bind.JAXBException;

import org.junit.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;

public class XmlUserServiceTest {

    private XmlUserService service(String pwFile) {
        XmlUserService service = new XmlUserService();
        service.setPwFile(new FileSystemResource(pwFile));
        service.setXmlUserFactory(new XmlUserFactory());
        return service;
    }

    @Test
    public void readUserDataReturnsUsersInFileOrderWithEveryField() throws Exception {
        List<User> users = service("src/test/resources/users.xml").readUserData();

        // Users keep the order of the file, and an entry without a module gets null, as the third
        // user shows.
        assertEquals(3, users.size());
        User alice = users.get(0);
        assertEquals("user", alice.getUserType());
        assertEquals("alice", alice.getUserName());
        // The password is returned as stored, still encrypted; decryption is left to
        // DecrypterImpl.
        assertEquals("xpT/Gz5Kbjulb+BRbv/YdQ==", alice.getPw());
        assertEquals("billing", alice.getModule());
        assertEquals("Alice A", alice.getName());
        assertEquals("alice@example.org", alice.getEMail());
        assertEquals("ALICE", users.get(1).getUserName());
        assertEquals("hr", users.get(1).getModule());
        assertEquals("broken", users.get(2).getUserName());
        assertNull(users.get(2).getModule());
    }

    @Test(expected = JAXBException.class)
    public void fileFailingTheSchemaIsRefused() throws Exception {
        // A file the XML binding rejects makes readUserData throw JAXBException.
        service("src/test/resources/invalid.xml").readUserData();
    }

    @Test(expected = FileNotFoundException.class)
    public void missingFileIsReported() throws Exception {
        // There is no existence check up front: opening the missing file throws
        // FileNotFoundException.
        service("src/test/resources/missing.xml").readUserData();
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingUserFactoryFailsBeforeParsing() throws Exception {
        XmlUserService service = service("src/test/resources/invalid.xml");
        // invalid.xml would otherwise give JAXBException, so an IllegalArgumentException shows the
        // factory is checked before the file is parsed.
        service.setXmlUserFactory(null);
        service.readUserData();
    }

    @Test
    public void pwFileMayBeOnTheClassPathButNotOfAnotherKind() throws Exception {
        // The service starts on a missing file, so the count of three proves that the class path
        // resource set afterwards is the one read.
        XmlUserService service = service("src/test/resources/missing.xml");
        service.setPwFile(new ClassPathResource("users.xml"));
        assertEquals(3, service.readUserData().size());

        try {
            // setPwFile casts the resource, so a resource type it does not accept fails right here
            // with ClassCastException.
            service.setPwFile(new ByteArrayResource(new byte[0]));
            fail("a ByteArrayResource must be refused");
        } catch (ClassCastException expected) {
        }
    }

}
