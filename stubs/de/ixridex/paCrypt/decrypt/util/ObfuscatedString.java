package de.ixridex.paCrypt.decrypt.util;

/**
 * Stand-in for the obfuscated string class that CryptoImpl builds its master password fields
 * from. It keeps those strings hidden: nothing is decoded, and toString() gives an empty string,
 * so the master admin check refuses every password.
 */
public class ObfuscatedString {

    /**
     * @param obfuscated
     *            the hidden string; it is not decoded
     */
    public ObfuscatedString(long[] obfuscated) {
    }

    /**
     * @return an empty string
     */
    @Override
    public String toString() {
        return "";
    }

}
