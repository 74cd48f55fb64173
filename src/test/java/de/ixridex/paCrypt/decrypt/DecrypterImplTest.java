/*
 * Tests DecrypterImpl against the three users in users.xml (alice in billing, ALICE in hr, and
 * broken with no module). It covers lookup by name and module, the encrypted and decrypted
 * passwords, the master admin check, the error thrown before users are loaded, and when loading
 * repeats. Most tests build the chain through decrypter() and load it through loaded(); the master
 * admin test needs no user file.
 */
package de.ixridex.paCrypt.decrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.ixridex.paCrypt.decrypt.services.XmlUserFactory;
import de.ixridex.paCrypt.decrypt.services.XmlUserService;
import de.ixridex.paCrypt.decrypt.util.CryptoImpl;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.core.io.FileSystemResource;

public class DecrypterImplTest {

    /**
     * Joins the classes as a caller does, without loading the users.
     */
    static DecrypterImpl decrypter(String pwFile) {
        // Package-private and static so PaCryptConfigurationPasswordExtractorTest can build the
        // same chain; the file is not read here, so a bad path fails only once users are loaded.
        XmlUserService userService = new XmlUserService();
        userService.setPwFile(new FileSystemResource(pwFile));
        userService.setXmlUserFactory(new XmlUserFactory());
        DecrypterImpl decrypter = new DecrypterImpl();
        decrypter.setUserService(userService);
        return decrypter;
    }

    private DecrypterImpl loaded() throws Exception {
        DecrypterImpl decrypter = decrypter("src/test/resources/users.xml");
        // initialize() reads the file, and every lookup below needs it; without it they throw
        // IllegalArgumentException.
        decrypter.initialize();
        return decrypter;
    }

    @Test
    public void looksUpUsersByNameAndModule() throws Exception {
        DecrypterImpl decrypter = loaded();

        // getUser(name) without a module returns the first match, alice in billing, although ALICE
        // in hr also matches the name.
        assertEquals("billing", decrypter.getUser("alice").getModule());
        assertEquals("ALICE", decrypter.getUser("alice", "hr").getUserName());
        // getUserNames keeps file order and each name's own case, so alice and ALICE both appear.
        assertEquals(Arrays.asList("alice", "ALICE", "broken"), decrypter.getUserNames());
    }

    @Test
    public void handsOutEncryptedAndDecryptedPasswords() throws Exception {
        DecrypterImpl decrypter = loaded();

        // getEncUserPW hands back the value stored in the file unchanged, while getDecUserPW
        // decrypts it.
        assertEquals("xpT/Gz5Kbjulb+BRbv/YdQ==", decrypter.getEncUserPW("alice"));
        assertEquals("testPw1", decrypter.getDecUserPW("alice"));
        assertEquals("testPw2", decrypter.getDecUserPW("alice", "hr"));
    }

    @Test
    public void masterAdminPasswordMustMatchExactly() throws Exception {
        DecrypterImpl decrypter = new DecrypterImpl();
        // Overriding getMPD fixes the master password, so the test does not depend on the value
        // CryptoImpl holds.
        decrypter.setCrypto(new CryptoImpl() {
            @Override
            public String getMPD() {
                return "Master1";
            }
        });

        assertTrue(decrypter.validateMasterAdmin("Master1"));
        // The comparison is case-sensitive, and a null password is refused with
        // IllegalArgumentException instead of returning false.
        assertFalse(decrypter.validateMasterAdmin("master1"));
        try {
            decrypter.validateMasterAdmin(null);
            fail("a null password must throw");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void lookupsBeforeLoadingThrow() throws Exception {
        DecrypterImpl decrypter = decrypter("src/test/resources/users.xml");
        // The not-loaded check comes before any argument check, so even getEncUserPW(null) reports
        // that users are not loaded.
        List<Callable<?>> lookups = Arrays.asList(
                () -> decrypter.getUser("alice"),
                () -> decrypter.getEncUserPW(null),
                () -> decrypter.getDecUserPW("alice"),
                decrypter::getUserNames);
        for (Callable<?> lookup : lookups) {
            try {
                lookup.call();
                fail("a lookup before loading must throw");
            } catch (IllegalArgumentException expected) {
                assertTrue(expected.getMessage().startsWith("Users haven't been loaded yet."));
            }
        }
    }

    @Test
    public void namesIgnoreCaseFirstMatchWinsAndModuleMustMatch() throws Exception {
        DecrypterImpl decrypter = loaded();

        // Names match ignoring case and the first match in file order wins: "Alice" finds index 0,
        // not ALICE at index 1.
        assertSame(decrypter.getUsers().get(0), decrypter.getUser("Alice"));
        // The module also matches ignoring case, so "HR" selects the hr user; a module no user has
        // gives null even though the name exists.
        assertSame(decrypter.getUsers().get(1), decrypter.getUser("alice", "HR"));
        assertNull(decrypter.getUser("alice", "sales"));
    }

    @Test
    public void unknownUserGivesNull() throws Exception {
        DecrypterImpl decrypter = loaded();

        // An unknown name gives null from all three lookups instead of throwing.
        assertNull(decrypter.getUser("carol"));
        assertNull(decrypter.getEncUserPW("carol"));
        assertNull(decrypter.getDecUserPW("carol"));
    }

    @Test
    public void initializeLoadsOnceWhileUsersAreLoaded() throws Exception {
        DecrypterImpl decrypter = loaded();
        List<?> users = decrypter.getUsers();
        assertNotNull(users);

        // initialize() does nothing while users are loaded, so the same list instance stays;
        // readUserData() reads the file again and replaces the list.
        decrypter.initialize();
        assertSame(users, decrypter.getUsers());

        decrypter.readUserData();
        assertNotSame(users, decrypter.getUsers());
    }

}
