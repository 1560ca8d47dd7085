/** Stand-in for the Facebook SDK's FacebookSdk (obfuscated name). */
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class o {
    private o() {
    }

    /** getApplicationContext */
    public static Context f() {
        return ActivityThread.currentApplication();
    }
}
