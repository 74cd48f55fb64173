/*
 * Registers with JAXB the factory that creates the paCrypt root object and its user entries.
 */
package de.ixridex.paCrypt.decrypt.services.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {
    public PaCrypt createPaCrypt() {
        return new PaCrypt();
    }

    public UsersType createUsersType() {
        return new UsersType();
    }
}
