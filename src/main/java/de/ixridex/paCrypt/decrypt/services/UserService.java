package de.ixridex.paCrypt.decrypt.services;

import de.ixridex.paCrypt.decrypt.domain.User;

import java.util.List;

/**
 * DecrypterImpl replaces its user list with each result, and its lookups return the first match in
 * this order.
 */
public interface UserService {

    /**
     * This method reads the user data. User data can be retrieved from any source.
     * 
     * @return a list of read user data elements
     * 
     * @throws Exception could be anything depending on implementation of this interface
     */
    List<User> readUserData() throws Exception;

}
