package com.valrinex.spintowin.rating;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

/**
 * The rate prompt's stored state: launch count, install date, reminder date and whether the
 * user still agrees to see the dialog.
 */
final class RatePreferences {
    private static final String PREF_FILE_NAME = "rate_prefs";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_REMINDER_DATE = "reminder_date";
    private static final String KEY_AGREE_SHOW_DIALOG = "agree_show_dialog";

    private static SharedPreferences getPreferences(final Context context) {
        return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first launch is the one before any install date was stored.
     */
    static boolean isFirstLaunch(final Context context) {
        return getPreferences(context).getLong(KEY_INSTALL_DATE, 0) == 0;
    }

    static void setInstallDate(final Context context) {
        // This stores epoch milliseconds. Any real time is above 0, so isFirstLaunch returns false
        // from here on.
        getPreferences(context).edit().putLong(KEY_INSTALL_DATE, new Date().getTime()).apply();
    }

    static long getInstallDate(final Context context) {
        return getPreferences(context).getLong(KEY_INSTALL_DATE, 0);
    }

    static void setLaunchTimes(final Context context, final int launchTimes) {
        // apply updates the in-memory values at once and writes to disk in the background.
        getPreferences(context).edit().putInt(KEY_LAUNCH_TIMES, launchTimes).apply();
    }

    static int getLaunchTimes(final Context context) {
        // This is 0 before any launch count has been stored.
        return getPreferences(context).getInt(KEY_LAUNCH_TIMES, 0);
    }

    /**
     * Stores now as the reminder date, so the reminder days count from here.
     */
    static void setReminderDate(final Context context) {
        getPreferences(context).edit().putLong(KEY_REMINDER_DATE, new Date().getTime()).apply();
    }

    static long getReminderDate(final Context context) {
        // 0 means no reminder date was ever set.
        return getPreferences(context).getLong(KEY_REMINDER_DATE, 0);
    }

    static void setAgreeShowDialog(final Context context, final boolean agree) {
        getPreferences(context).edit().putBoolean(KEY_AGREE_SHOW_DIALOG, agree).apply();
    }

    static boolean isAgreeShowDialog(final Context context) {
        // The default is true, so the dialog is allowed until false is stored.
        return getPreferences(context).getBoolean(KEY_AGREE_SHOW_DIALOG, true);
    }
}
