package de.ixridex.paCrypt.decrypt;

import de.ixridex.paCrypt.decrypt.domain.User;

import java.util.List;

/**
 * Implementations hold user data in memory, so initialize() or readUserData() must run before any
 * lookup. In DecrypterImpl a lookup made before loading throws instead of returning null. A lookup
 * without a module matches by user name alone, ignoring case. When several users share a name, the
 * first loaded one is returned. The decrypting lookups return null for an unknown user, and a
 * lookup with a module also needs that module to match.
 */
public interface Decrypter {

    /**
     * This method initializes the Decrypter. Loading the user data is not done
     * if the data has already been loaded previously. This method is
     * idempotent.
     * 
     * @throws Exception
     *             Loading of user data could not be completed.
     */
    public void initialize() throws Exception;

    /**
     * This method loads the user data from the configured user service.
     * 
     * @throws Exception
     *             if something went wrong while reading the user data
     */
    void readUserData() throws Exception;

    /**
     * This method validates the master admin password. The internal master
     * admin password and the password to validate are compared.
     * 
     * @param pw
     *            the password to validate against the internal password
     *            of master admin.
     * 
     * @return <code>true</code> if validation was successful
     *         <code>false</code> otherwise
     * @throws Exception 
     */
    boolean validateMasterAdmin(String pw) throws Exception;

    /**
     * This method retrieves the encrypted password from user that is specified
     * by <code>userName</code>
     * 
     * @param userName
     *            the user name to retrieve the password request
     * @return the encrypted password associated with the user or
     *         <code>null</code> if the user or no password was found in the
     *         data structure.
     */
    String getEncUserPW(String userName);

    /**
     * This method retrieves the <b>decrypted</b> password from the user
     * specified by <code>userName</code>.
     * 
     * @param userName
     *            the user name to retrieve the password request
     * @return the decrypted password associated with the user or
     *         <code>null</code> if the user was not found in the
     *         data structure.
     * @throws Exception
     */
    String getDecUserPW(String userName) throws Exception;

    /**
     * This method retrieves the <b>decrypted</b> password from the user
     * specified by <code>userName</code> and the specified module
     * <code>module</code>.
     * 
     * @param userName
     *            the user name to retrieve the password request
     * @param module
     *            the module the user is associated with
     * @return the decrypted password associated with the user or
     *         <code>null</code> if the user was not found in the
     *         data structure.
     * @throws Exception
     */
    String getDecUserPW(String userName, String module) throws Exception;

    /**
     * This method retrieves the user associated with <code>userName</code>.
     * 
     * @param userName
     *            the user name to retrieve the password request
     * @return the {@link User} object associated with the user or
     *         <code>null</code> if the user was not found in the
     *         data structure.
     */
    User getUser(String userName);

    /**
     * This methods retrieves all user names from the data structure.
     * 
     * @return all user names from the data structure
     */
    List<String> getUserNames();

}
