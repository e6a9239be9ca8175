/*
 * Holds the signed-in user's id, name, account, icon, phone and a numeric type, each with a getter
 * and a setter. Two further values, the login source and the push client id, can only be written.
 */
package com.iot.dbsthing.user.bean;

/**
 * The signed-in user; also the body of a third-party login.
 */
public class User {
    private String uid;
    private String uname;
    private String uaccount;
    private String uicon;
    private String uphone;
    /**
     * An int, so it reads 0 until set.
     */
    private int userType;
    /** The app package the login comes from. */
    private String usource;
    /** The push client id. */
    private String tridType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * The tests' loggedInAs compares this with the mobile number or the email that was used to
     * sign in.
     */
    public String getUaccount() {
        return uaccount;
    }

    public void setUaccount(String uaccount) {
        this.uaccount = uaccount;
    }

    public String getUicon() {
        return uicon;
    }

    public void setUicon(String uicon) {
        this.uicon = uicon;
    }

    public String getUphone() {
        return uphone;
    }

    public void setUphone(String uphone) {
        this.uphone = uphone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * usource and tridType have setters but no getters in this class.
     */
    public void setUsource(String usource) {
        this.usource = usource;
    }

    public void setTridType(String tridType) {
        this.tridType = tridType;
    }
}
