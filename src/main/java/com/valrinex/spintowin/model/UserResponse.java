/*
 * Gson wrapper whose "data" object is a UserProfile, exposed through getUser rather than getData.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse {
    @Expose
    @SerializedName("data")
    private UserProfile data;

    public UserProfile getUser() {
        return data;
    }
}
