package de.ixridex.paCrypt.decrypt.services;

import de.ixridex.paCrypt.decrypt.domain.User;
import de.ixridex.paCrypt.decrypt.services.jaxb.UsersType;

/**
 * Maps one parsed XML user entry to a User. XmlUserService calls it once for each entry.
 */
public interface UserFactory {

    /**
     * This method creates a new user with specified data.
     * 
     * @param usersType the data to store in user
     * 
     * @return the newly created {@link User} object
     */
    User createUser(UsersType usersType);

}
