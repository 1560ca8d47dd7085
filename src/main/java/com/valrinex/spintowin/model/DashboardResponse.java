/*
 * Gson wrapper mapping the "data" object to RewardSettings, which getData returns as is.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardResponse {
    @Expose
    @SerializedName("data")
    private RewardSettings data;

    public RewardSettings getData() {
        return data;
    }
}
