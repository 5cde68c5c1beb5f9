/*
 * Gson fills both fields by name from the stored JSON; a field missing there stays null.
 */
package com.ixlavan.kangxi.user;

/**
 * The logged-in user as the login answer carries it. avatar is a server-relative image path.
 */
public class UserInfo {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
