/*
 * Gson wrapper for a "data" array of install-app offers; the list stays null when the key is
 * absent.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppListResponse {
    @Expose
    @SerializedName("data")
    private List<InstallAppItem> data = null;

    public List<InstallAppItem> getData() {
        return data;
    }
}
