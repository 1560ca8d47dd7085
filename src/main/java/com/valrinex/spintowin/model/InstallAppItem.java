/*
 * An installable-app offer parsed by Gson, holding its display name, icon reference, package name
 * and points. It implements Serializable so it can travel whole through Java serialization, as
 * Android Bundle and Intent extras allow.
 */
package com.valrinex.spintowin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InstallAppItem implements Serializable {
    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("app_icon")
    private String appIcon;

    @Expose
    @SerializedName("package_name")
    private String packageName;

    /**
     * A primitive int, so a missing "points" key leaves 0 rather than null.
     */
    @Expose
    @SerializedName("points")
    private int points;

    public String getName() {
        return name;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPoints() {
        return points;
    }
}
