/*
 * Plain holder of a notification type and message, filled through setters rather than through Gson
 * annotations.
 */
package com.valrinex.spintowin.model;

public class NotificationItem {
    private String type;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
