/*
 * One coin-history entry mapped by Gson from "points", "type", "email" and "createddatetime". All
 * four are kept as strings, so numeric points and the timestamp need parsing by the caller.
 * Setters let rows be built in code as well as parsed.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinHistoryItem {

    @Expose
    @SerializedName("points")
    private String points;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Raw text as sent; no date format is applied here.
     */
    @Expose
    @SerializedName("createddatetime")
    private String createdDateTime;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setEmail(String email){
        this.email = email;
    }
    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }
}
