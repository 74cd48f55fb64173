/*
 * Tests the extractor end to end over a decrypter that has not loaded its users. It returns the
 * decrypted password for the configured user and module, and maps each failure to its own
 * exception type.
 */
package de.ixridex.paCrypt.decrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import org.apache.commons.configuration.BaseConfiguration;
import org.apache.commons.configuration.Configuration;
import org.junit.Test;

public class PaCryptConfigurationPasswordExtractorTest {

    private PaCryptConfigurationPasswordExtractor extractor(String pwFile) {
        PaCryptConfigurationPasswordExtractor extractor = new PaCryptConfigurationPasswordExtractor();
        // The decrypter is not initialized, so these tests rely on extractPassword loading the
        // users.
        extractor.setDecrypter(DecrypterImplTest.decrypter(pwFile));
        return extractor;
    }

    private Configuration configuration(String username, String module) {
        Configuration configuration = new BaseConfiguration();
        configuration.setProperty("username", username);
        configuration.setProperty("password_module", module);
        return configuration;
    }

    @Test
    public void extractsThePasswordOfUserAndModule() {
        // alice with module hr resolves to the ALICE entry, whose password decrypts to testPw2.
        assertEquals("testPw2", extractor("src/test/resources/users.xml")
                .extractPassword(configuration("alice", "hr")));
    }

    @Test
    public void configurationWithoutUsernameIsRefused() {
        PaCryptConfigurationPasswordExtractor extractor = extractor("src/test/resources/users.xml");
        // A null configuration, one without the "username" key, and one with an empty user name
        // all give IllegalArgumentException.
        for (Configuration configuration : new Configuration[] {null, new BaseConfiguration(),
                configuration("", null)}) {
            try {
                extractor.extractPassword(configuration);
                fail("a configuration without username must be refused");
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test(expected = IllegalStateException.class)
    public void unreadablePasswordFileGivesIllegalState() {
        // The missing file surfaces as IllegalStateException here, not the FileNotFoundException
        // that XmlUserService.readUserData throws.
        extractor("src/test/resources/missing.xml").extractPassword(configuration("alice", null));
    }

    @Test(expected = NoSuchElementException.class)
    public void failingDecryptionGivesNoSuchElement() {
        // The user broken is found, but its password does not decrypt, which comes out as
        // NoSuchElementException.
        extractor("src/test/resources/users.xml").extractPassword(configuration("broken", null));
    }

}
