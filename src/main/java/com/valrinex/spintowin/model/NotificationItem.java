package com.valrinex.spintowin.model;

/**
 * Plain bean with no serialization annotations, so its fields map by their own names.
 */
public class NotificationItem {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
