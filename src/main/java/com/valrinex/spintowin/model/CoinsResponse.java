/*
 * Gson wrapper whose "data" object is parsed into a BalanceInfo, null when absent.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CoinsResponse {
    @Expose
    @SerializedName("data")
    private BalanceInfo data;

    public BalanceInfo getData() {
        return data;
    }
}
