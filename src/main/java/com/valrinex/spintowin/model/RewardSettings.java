/*
 * Settings carried by a dashboard response and parsed by Gson. Six Integer values sit under keys
 * such as "socialPoint", "dailyCheckIn" and "withdraw", while coin count, earning per coins and
 * currency are kept as strings. Boxed fields stay null when a key is missing, so unboxing one to
 * int throws NullPointerException. Because it is Serializable, the whole object fits in a Bundle
 * or Intent extra.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RewardSettings implements Serializable {

    @Expose
    @SerializedName("socialPoint")
    private Integer socialPoint;

    @Expose
    @SerializedName("referFriend")
    private Integer referFriend;

    @Expose
    @SerializedName("installApps")
    private Integer installApps;

    @Expose
    @SerializedName("hotOffer")
    private Integer hotOffer;

    @Expose
    @SerializedName("dailyCheckIn")
    private Integer dailyCheckIn;

    @Expose
    @SerializedName("withdraw")
    private Integer withdraw;

    /**
     * Text as sent, like earningpercoins and currency, so callers parse any number themselves.
     */
    @Expose
    @SerializedName("coinscount")
    private String coinsCount;

    @Expose
    @SerializedName("earningpercoins")
    private String earningPerCoins;

    @Expose
    @SerializedName("currency")
    private String currency;

    public Integer getSocialPoint() {
        return socialPoint;
    }

    public Integer getReferFriend() {
        return referFriend;
    }

    public Integer getInstallApps() {
        return installApps;
    }

    public Integer getHotOffer() {
        return hotOffer;
    }

    public Integer getDailyCheckIn() {
        return dailyCheckIn;
    }

    public Integer getWithdraw() {
        return withdraw;
    }

    public String getCoinsCount() {
        return coinsCount;
    }

    public String getEarningPerCoins() {
        return earningPerCoins;
    }

    public String getCurrency() {
        return currency;
    }
}
