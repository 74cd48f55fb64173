/*
 * Holds one user entry of the paCrypt XML: user type, user name, PW, module, name and e-mail,
 * written in that element order. JAXB reads and writes the fields directly, and the getters and
 * setters only pass values through.
 */
package de.ixridex.paCrypt.decrypt.services.jaxb;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UsersType", propOrder = {
        "userType",
        "userName",
        "pw",
        "module",
        "name",
        "eMail"
})
public class UsersType {
    @XmlElement(name = "UserType")
    protected String userType;

    @XmlElement(name = "UserName")
    protected String userName;

    // Holds the PW element text exactly as read from XML; nothing in this class transforms it.
    @XmlElement(name = "PW")
    protected String pw;

    @XmlElement(name = "Module")
    protected String module;

    @XmlElement(name = "Name")
    protected String name;

    // Has no @XmlElement, so under field access JAXB maps it by its field name, eMail, unlike the
    // capitalised element names used by the other fields.
    protected String eMail;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String value) {
        this.userType = value;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String value) {
        this.userName = value;
    }

    public String getPW() {
        return pw;
    }

    public void setPW(String value) {
        this.pw = value;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String value) {
        this.module = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String value) {
        this.eMail = value;
    }

}
