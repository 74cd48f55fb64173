/*
 * Holds one user record: all six values are set once by the constructor and only read afterwards,
 * and any of them may be null. pw carries the password as stored, and DecrypterImpl passes it to
 * Crypto.decrypt when a decrypted value is requested.
 */
package de.ixridex.paCrypt.decrypt.domain;

public class User {

    private String userType;

    private String userName;

    private String pw;

    private String module;

    private String name;

    private String eMail;



    public User(String userType, String userName, String pw, String module, String name, String eMail) {
        this.userType = userType;
        this.userName = userName;
        this.pw = pw;
        this.module = module;
        this.name = name;
        this.eMail = eMail;
    }

    public String getUserType() {
        return this.userType;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getPw() {
        return this.pw;
    }

    public String getModule() {
        return this.module;
    }

    public String getName() {
        return this.name;
    }

    public String getEMail() {
        return this.eMail;
    }

}
