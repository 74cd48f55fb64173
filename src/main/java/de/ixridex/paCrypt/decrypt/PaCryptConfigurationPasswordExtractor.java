/*
 * Resolves the password for the 'username' entry of a Configuration by asking the injected
 * Decrypter, with 'password_module' narrowing the match. doExtractPassword validates the
 * configuration, initializes the decrypter, then requests the decrypted password, turning each
 * failure into an unchecked exception.
 */
package de.ixridex.paCrypt.decrypt;

import de.ixridex.common.AbstractConfigurationPasswordExtractor;

import java.util.NoSuchElementException;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

public class PaCryptConfigurationPasswordExtractor extends AbstractConfigurationPasswordExtractor {

    private static final Logger LOG = Logger.getLogger(PaCryptConfigurationPasswordExtractor.class);
    
    private Decrypter decrypter;

    @Override
    protected String doExtractPassword(Configuration configuration) {
        String password = "";

        validateConfigurationForUsername(configuration);
        
        try {
            this.decrypter.initialize();
        } catch (Exception e) {
            PaCryptConfigurationPasswordExtractor.LOG.error("The decrypter could not be initialized.", e);
            // Any initialization failure, including a NullPointerException when no decrypter was
            // set, is logged and rethrown as IllegalStateException.
            throw new IllegalStateException("The decrypter could not be initialized. Please check for correct password file.");
        }

        try {
            // If 'password_module' comes back null, the lookup matches by name only. If no user is
            // found, the decrypter returns null, and that null, not the empty default, is
            // returned.
            password = this.decrypter.getDecUserPW(configuration.getString("username"),
                    configuration.getString("password_module"));
        } catch (Exception e) {
            PaCryptConfigurationPasswordExtractor.LOG.error("The password could not be retrieved from decrypter.",
                    e);
            throw new NoSuchElementException("The password could not be retrieved from decrypter. "
                    + "Please check password file.");
        }

        return password;
    }

    protected void validateConfigurationForUsername(Configuration configuration) {
        // A null configuration, a missing key or an empty string is rejected, but a username of
        // only spaces passes.
        if (null == configuration || null == configuration.getString("username")
                || configuration.getString("username").isEmpty()) {
            throw new IllegalArgumentException("The configuration must contain a 'username'.");
        }
    }

    public Decrypter getDecrypter() {
        return this.decrypter;
    }

    public void setDecrypter(Decrypter decrypter) {
        this.decrypter = decrypter;
    }

}
