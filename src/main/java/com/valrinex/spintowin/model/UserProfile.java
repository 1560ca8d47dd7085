/*
 * User data parsed by Gson: name, email, invitation code, token, total points, a millisecond value
 * and a spin count, all read through getters. Total points is a string here, while BalanceInfo
 * reads the same "total_points" key as an Integer.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserProfile {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("invitation_code")
    private String invitationCode;

    @Expose
    @SerializedName("total_points")
    private String totalPoints;

    @Expose
    @SerializedName("token")
    private String token;

    /**
     * Boxed, so null when absent, while spinCount is a primitive and defaults to 0 instead.
     */
    @Expose
    @SerializedName("millisecond")
    private Long millisecond;

    @Expose
    @SerializedName("spincount")
    private int spinCount;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getToken() {
        return token;
    }

    public Long getMillisecond() {
        return millisecond;
    }

    public int getSpinCount() {
        return spinCount;
    }
}
