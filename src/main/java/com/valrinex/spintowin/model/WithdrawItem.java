/*
 * One withdrawal record from Gson: the coin amount as a boxed Integer that is null when "coins" is
 * missing, plus source and status strings as sent.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WithdrawItem {
    @Expose
    @SerializedName("coins")
    private Integer coins;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("status")
    private String status;

    public Integer getCoins() {
        return coins;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }
}
