/**
 * Stand-in for the Facebook SDK's AppEventsLogger (obfuscated name): only the anonymous device id,
 * made once (random) and kept in SharedPreferences.
 */
package com.facebook.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class g {
    private g() {
    }

    /** anonymous app device id */
    public static synchronized String b(Context context) {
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
