/*
 * Balance payload: "total_points" is read through getTotalCoins and "millisecond" as a boxed Long,
 * both null when the JSON omits them.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BalanceInfo {
    @Expose
    @SerializedName("total_points")
    private Integer totalPoints;

    @Expose
    @SerializedName("millisecond")
    private Long millisecond;

    public Integer getTotalCoins() {
        return totalPoints;
    }

    public Long getMillisecond() {
        return millisecond;
    }
}
