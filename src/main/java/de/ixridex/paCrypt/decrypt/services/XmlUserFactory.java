/*
 * Turns one JAXB-bound UsersType element into a domain User by copying its six values unchanged
 * into the constructor, with no defaults or trimming.
 */
package de.ixridex.paCrypt.decrypt.services;

import de.ixridex.paCrypt.decrypt.domain.User;
import de.ixridex.paCrypt.decrypt.services.jaxb.UsersType;
import de.ixridex.paCrypt.decrypt.util.ValidationHelper;

import org.apache.log4j.Logger;

public class XmlUserFactory implements UserFactory {

    private static final Logger logger = Logger.getLogger(XmlUserFactory.class);



    @Override
    public User createUser(UsersType usersType) {
        ValidationHelper.throwExceptionForNullValueParam(logger, "usersType", usersType);

        String userType = usersType.getUserType();
        String userName = usersType.getUserName();
        String pw = usersType.getPW();
        String module = usersType.getModule();
        String name = usersType.getName();
        String eMail = usersType.getEMail();

        // The argument order must match the User constructor; since all six are strings, a swap
        // would compile silently.
        return new User(userType, userName, pw, module, name, eMail);
    }

}
