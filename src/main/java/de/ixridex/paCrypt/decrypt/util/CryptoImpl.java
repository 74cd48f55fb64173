/*
 * Encrypts and decrypts strings with AES through the Bouncy Castle provider, carrying ciphertext
 * as Base64 text. encrypt and decrypt each build the key from the KEY array, register the provider
 * and then run the cipher. getMPE passes the stored masterPassword through encrypt, and getMPD
 * passes the stored encryptedMasterPassword through decrypt.
 */
package de.ixridex.paCrypt.decrypt.util;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class CryptoImpl implements Crypto {
    private final String ALG = "AES";
    private final String masterPassword = new ObfuscatedString(new long[]{754213607390815481L, 1584004850498426513L, -7866985636371443388L}).toString();
    private final String encryptedMasterPassword = new ObfuscatedString(new long[]{446431941623852346L, 8425449233776048126L, -8112048991310079221L, -3113994113749353863L}).toString();
    // 128-bit AES key
    private final byte[] KEY = {
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00
    };

    @Override
    public String encrypt(String data) throws Exception {
        Key key = generateKey();
        // Registers the provider before it is requested by the name BC, without which getInstance
        // would throw NoSuchProviderException; once it is installed, later calls add nothing.
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance(ALG, "BC");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // getBytes here and new String in decrypt both use the platform default charset, so a
        // round trip relies on both ends sharing it.
        byte[] encVal = cipher.doFinal(data.getBytes());
        return Base64.encodeBase64String(encVal);
    }


    @Override
    public String decrypt(String encryptedData) throws Exception {
        Key key = generateKey();
        Security.addProvider(new BouncyCastleProvider());
        Cipher cipher = Cipher.getInstance(ALG, "BC");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] decodedValue = Base64.decodeBase64(encryptedData);
        byte[] decValue = cipher.doFinal(decodedValue);
        return new String(decValue);
    }

    private Key generateKey() throws Exception {
        return new SecretKeySpec(KEY, ALG);
    }

    @Override
    public String getMPE() throws Exception {
        return encrypt(masterPassword);
    }

    @Override
    public String getMPD() throws Exception {
        return decrypt(encryptedMasterPassword);
    }
}
