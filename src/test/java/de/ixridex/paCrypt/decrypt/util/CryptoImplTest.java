/*
 * Checks that CryptoImpl's decrypt reverses encrypt and that encrypt changes the text.
 */
package de.ixridex.paCrypt.decrypt.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class CryptoImplTest {

    @Test
    public void decryptGivesBackWhatEncryptMade() throws Exception {
        CryptoImpl crypto = new CryptoImpl();
        String encrypted = crypto.encrypt("s3cret Password");

        // Guards against encrypt returning its input unchanged, which would also pass the round
        // trip.
        assertNotEquals("s3cret Password", encrypted);
        assertEquals("s3cret Password", crypto.decrypt(encrypted));
    }

}
