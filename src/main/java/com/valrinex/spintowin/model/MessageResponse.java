/*
 * Gson wrapper for a response carrying one "message" string, null when the key is absent.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
