/** Stand-in for the Facebook SDK's FacebookSdk. */
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /**
     * Works here without initializing the SDK; the SDK throws when it is not initialized.
     */
    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
