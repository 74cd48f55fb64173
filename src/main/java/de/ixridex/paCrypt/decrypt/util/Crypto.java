/*
 * Declares string-to-string encrypt and decrypt plus getMPE and getMPD, each of which may throw
 * any Exception.
 */
package de.ixridex.paCrypt.decrypt.util;

public interface Crypto {
    String encrypt(String data) throws Exception;
    String decrypt(String encryptedData) throws Exception;
    String getMPE() throws Exception;
    String getMPD() throws Exception;
}
