/*
 * Installs MultiDex when the base context is attached, starts the Mobile Ads SDK with the app id
 * string, and publishes the application context through a static field.
 */
package com.valrinex.spintowin;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends android.support.multidex.MultiDexApplication {

    private static MyApplication instance;

    /**
     * Null until onCreate runs; it is public and settable, so any caller can replace it.
     */
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        MyApplication.appContext = appContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize(this, getString(R.string.admob_id));

        setAppContext(getApplicationContext());

        instance = this;
    }
}
