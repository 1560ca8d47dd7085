/*
 * Gson wrapper for a "data" array of withdrawal entries; the list stays null when the key is
 * absent.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityResponse {
    @Expose
    @SerializedName("data")
    private List<WithdrawItem> data = null;

    public List<WithdrawItem> getData() {
        return data;
    }
}
