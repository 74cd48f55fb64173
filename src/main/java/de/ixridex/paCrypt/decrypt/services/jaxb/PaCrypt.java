/*
 * Maps the paCrypt XML root element, which holds an Encryption_Mode string followed by a list of
 * Users entries, in that order. JAXB fills both fields directly, and callers read or add users
 * through the lazily created list.
 */
package de.ixridex.paCrypt.decrypt.services.jaxb;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
        "encryptionMode",
        "users"
})
@XmlRootElement(name = "paCrypt")
public class PaCrypt {
    @XmlElement(name = "Encryption_Mode", required = true)
    protected String encryptionMode;

    @XmlElement(name = "Users", required = true)
    protected List<UsersType> users;

    public String getEncryptionMode() {
        return encryptionMode;
    }

    public void setEncryptionMode(String value) {
        this.encryptionMode = value;
    }

    // Creates the list on first call so callers never get null; the list returned is the field
    // itself, so additions go straight into this object.
    public List<UsersType> getUsers() {
        if (users == null) {
            users = new ArrayList<>();
        }
        return this.users;
    }

}
