/*
 * Holds a list of users loaded through a UserService and answers lookups and password requests
 * against it. initialize or readUserData must run first, since every lookup method hands the users
 * field and the not-loaded message to ValidationHelper before touching it. Lookups all go through
 * getUser(userName, module), which the one-argument getUser and both getDecUserPW variants share.
 * Decryption of a found user's stored password goes to the Crypto field. Both collaborators
 * default to fresh CryptoImpl and XmlUserService instances and can be swapped through setters.
 */
package de.ixridex.paCrypt.decrypt;

import de.ixridex.paCrypt.decrypt.domain.User;
import de.ixridex.paCrypt.decrypt.services.UserService;
import de.ixridex.paCrypt.decrypt.services.XmlUserService;
import de.ixridex.paCrypt.decrypt.util.Crypto;
import de.ixridex.paCrypt.decrypt.util.CryptoImpl;
import de.ixridex.paCrypt.decrypt.util.ValidationHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class DecrypterImpl implements Decrypter {

    private static Logger logger = Logger.getLogger(DecrypterImpl.class);

    private static String usersNotLoadedMessage = "Users haven't been loaded yet. Please call readUserData() "
            + "before executing another operation.";

    /**
     * Used both to decrypt stored user passwords and, via getMPD, to supply the value
     * validateMasterAdmin compares against.
     */
    private Crypto crypto = new CryptoImpl();

    /**
     * The default XmlUserService starts without a password file or user factory, so those must be
     * set on it, or another service set here, before readUserData.
     */
    private UserService userService = new XmlUserService();

    /**
     * Null until readUserData runs, and replaced wholesale on each load rather than merged.
     */
    private List<User> users;


    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#initialize()
     */
    @Override
    public void initialize() throws Exception {
        // only read user data if could be necessary at all
        if (null == this.users || this.users.isEmpty()) {
            // An empty loaded list also counts as not loaded, so with an empty source every
            // initialize call reads again.
            readUserData();
        }
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#readUserData()
     */
    @Override
    public void readUserData() throws Exception {
        this.users = this.userService.readUserData();
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#validateMasterAdmin(java.lang.String)
     */
    @Override
    public boolean validateMasterAdmin(String pw) throws Exception {
        ValidationHelper.throwExceptionForNullValueParam(logger, "pw", pw);

        // The comparison is exact and case-sensitive, and the expected value is fetched anew on
        // each call rather than cached.
        return pw.equals(getDecryptedMasterAdminPassword());
    }

    private String getDecryptedMasterAdminPassword() throws Exception {
        // get the password of master admin
        return this.crypto.getMPD();
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#getEncUserPW(java.lang.String)
     */
    @Override
    public String getEncUserPW(String userName) {
        ValidationHelper.throwExceptionForNullValueWithCustomMessage(logger, this.users, usersNotLoadedMessage);
        ValidationHelper.throwExceptionForNullValueParam(logger, "userName", userName);

        // get user password from user by its name
        User user = getUser(userName);
        if (null == user) {
            logger.warn("Tried to retrieve PW from user '" + userName + "' but user could not be found.");
            // A missing user yields null rather than an exception. This lookup ignores module, so
            // the first name match wins.
            return null;
        }

        return user.getPw();
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#getDecUserPW(java.lang.String)
     */
    @Override
    public String getDecUserPW(String userName) throws Exception {
        return getDecUserPW(userName, null);
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#getDecUserPW(java.lang.String, java.lang.String)
     */
    @Override
    public String getDecUserPW(String userName, String module) throws Exception {
        ValidationHelper.throwExceptionForNullValueWithCustomMessage(logger, this.users, usersNotLoadedMessage);
        ValidationHelper.throwExceptionForNullValueParam(logger, "userName", userName);

        // get user password from user by its name
        User user = getUser(userName, module);
        if (null == user) {
            logger.warn("Tried to decrypt PW from user '" + userName + "' but user could not be found.");
            return null;
        }

        // The decrypted value is returned as is, and any Crypto failure propagates as the declared
        // Exception.
        return this.crypto.decrypt(user.getPw());
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#getUser(java.lang.String)
     */
    @Override
    public User getUser(String userName) {
        return getUser(userName, null);
    }

    public User getUser(String userName, String module) {
        ValidationHelper.throwExceptionForNullValueWithCustomMessage(logger, this.users, usersNotLoadedMessage);
        ValidationHelper.throwExceptionForNullValueParam(logger, "userName", userName);


        // check for user name or user name + module depending on whether module was set
        for (User user : this.users) {
            // && binds tighter than ||, so with no module a case-insensitive name match is enough,
            // and with a module both name and module must match case-insensitively. Example: for
            // users [admin/db, Admin/web], lookup ("ADMIN", null) returns admin/db, while
            // ("ADMIN", "WEB") skips the first and returns Admin/web. A user whose module is null
            // never matches a non-null module.
            if (null == module && userName.equalsIgnoreCase(user.getUserName())
                    || null != module && userName.equalsIgnoreCase(user.getUserName())
                    && module.equalsIgnoreCase(user.getModule())) {
                // The first match in list order wins, so duplicate names resolve to the earliest
                // entry.
                return user;
            }
        }

        // user name not found ==> return NULL
        logger.info("User '" + userName + "' with module '" + module + "' could not be found.");
        return null;
    }

    /* (non-Javadoc)
     * @see de.ixridex.paCrypt.decrypt.Decrypter#getUserNames()
     */
    @Override
    public List<String> getUserNames() {
        logger.info("Obtaining all user names from PW file.");

        ValidationHelper.throwExceptionForNullValueWithCustomMessage(logger, this.users, usersNotLoadedMessage);


        List<String> userNames = new ArrayList<String>();
        for (User user : this.users) {
            // Names are copied in load order with duplicates and nulls kept, into a new list on
            // each call.
            userNames.add(user.getUserName());
        }

        return userNames;
    }

    public List<User> getUsers() {
        // Returns the field itself, which may be null before loading; changes made through it
        // affect later lookups.
        return this.users;
    }

    /**
     * @return the crypto
     */
    public Crypto getCrypto() {
        return this.crypto;
    }

    /**
     * @param crypto
     *            the crypto to set
     */
    public void setCrypto(Crypto crypto) {
        this.crypto = crypto;
    }

    /**
     * @return the userService
     */
    public UserService getUserService() {
        return this.userService;
    }

    /**
     * @param userService
     *            the userService to set
     */
    public void setUserService(UserService userService) {
        // Replacing the service does not reload; the new one is used only on the next
        // readUserData.
        this.userService = userService;
    }

}
