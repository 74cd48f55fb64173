/*
 * Builds the chain of password file, user service, decrypter and extractor, then prints the
 * password found for the user name and optional module given on the command line.
 */
import de.ixridex.paCrypt.decrypt.DecrypterImpl;
import de.ixridex.paCrypt.decrypt.PaCryptConfigurationPasswordExtractor;
import de.ixridex.paCrypt.decrypt.services.XmlUserFactory;
import de.ixridex.paCrypt.decrypt.services.XmlUserService;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.springframework.core.io.FileSystemResource;

/**
 * Plays the library's caller: prints the password of a user from a password file.
 * Arguments: password file, user name and, optionally, the module.
 */
public class Example {

    public static void main(String[] args) {
        XmlUserService userService = new XmlUserService();
        // With no arguments, args[0] throws ArrayIndexOutOfBoundsException here, before anything
        // is read.
        userService.setPwFile(new FileSystemResource(args[0]));
        userService.setXmlUserFactory(new XmlUserFactory());

        DecrypterImpl decrypter = new DecrypterImpl();
        decrypter.setUserService(userService);

        PaCryptConfigurationPasswordExtractor extractor = new PaCryptConfigurationPasswordExtractor();
        extractor.setDecrypter(decrypter);

        // The extractor reads the user name from the key "username" and the module from
        // "password_module"; with only two arguments no module is set.
        Configuration configuration = new BaseConfiguration();
        configuration.setProperty("username", args[1]);
        if (args.length > 2) {
            configuration.setProperty("password_module", args[2]);
        }

        // decrypter.initialize() is never called; the extractor tests show that extractPassword
        // loads the users itself.
        System.out.println(extractor.extractPassword(configuration));
    }

}
