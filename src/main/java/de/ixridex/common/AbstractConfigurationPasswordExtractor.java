package de.ixridex.common;

import org.apache.commons.configuration.Configuration;

/**
 * Base class of the extractors that obtain a password for the settings held in a
 * {@link Configuration}.
 */
public abstract class AbstractConfigurationPasswordExtractor {

    /**
     * This method extracts the password for the given configuration.
     * 
     * @param configuration
     *            the configuration to extract the password for
     * @return the extracted password
     */
    public String extractPassword(Configuration configuration) {
        return doExtractPassword(configuration);
    }

    /**
     * This method does the actual extraction of the password.
     * 
     * @param configuration
     *            the configuration to extract the password for
     * @return the extracted password
     */
    protected abstract String doExtractPassword(Configuration configuration);

}
