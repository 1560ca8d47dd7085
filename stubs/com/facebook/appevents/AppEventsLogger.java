/**
 * Stand-in for the Facebook SDK's AppEventsLogger: only the anonymous device id,
 * made once (random) and kept in SharedPreferences.
 */
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static synchronized String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE);
        String id = prefs.getString("anonymousAppDeviceGUID", null);
        if (id == null) {
            id = "XZ" + UUID.randomUUID();
            prefs.edit().putString("anonymousAppDeviceGUID", id).apply();
        }
        return id;
    }
}
