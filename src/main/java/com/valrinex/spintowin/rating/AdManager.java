package com.valrinex.spintowin.rating;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import java.util.Date;

/**
 * Singleton that decides when the rate dialog appears. It uses launch count, days since install
 * and days since the last reminder, all read through RatePreferences.
 */
public final class AdManager {
    private static AdManager instance;
    
    /** The app context. */
    private final Context context;
    
    /** The configuration of the default dialog. */
    private final RateConfig rateConfig = new RateConfig();
    
    /** The total number of days needed before showing the dialog. */
    private int daysThreshold = 10;
    
    /** The launches threshold before showing the dialog. */
    private int launchCountThreshold = 10;
    
    /** The minimum number of days between 'Remind me later' before showing the dialog. */
    private int reminderDays = 1;
    
    /** Force show the dialog. */
    private boolean forceShow = false;

    /**
     * Constructor.
     * @param context the app context
     */
    private AdManager(final Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed in
        // by the caller.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns the singleton.
     * @param context the app context
     * @return the singleton
     */
    public static AdManager getInstance(final Context context) {
        // Only the first caller's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Helper method to check if the number of days specified
     * elapsed from the given start date.
     * Assumes that 1 day = 1 * 24 * 60 * 60 * 1000 milliseconds.
     * @param since the start date
     * @param days the number of days to check
     * @return true if the number of days specified elapsed from the start date
     */
    private static boolean hasElapsedDays(final long since, final int days) {
        // days is widened to long before multiplying, so large values do not overflow int; 10 days
        // gives 864,000,000 ms. A value of 0 passes whenever since is not in the future.
        long daysInMillis = days * 24L * 60 * 60 * 1000;
        return (new Date().getTime() - since) >= daysInMillis;
    }

    /**
     * Shows rate dialog if all conditions are met.
     * @param activity the parent activity
     * @return {@code true} if dialog was just shown, {@code false} if condition was not met
     */
    public static boolean showRateDialogIfNeeded(final Activity activity) {
        // Reads the static instance directly, so getInstance must have been called first or this
        // throws NullPointerException. forceShow skips every stored condition.
        boolean shouldShow = instance.forceShow || instance.shouldShowRateDialog();
		// Show the rate dialog if needed
        if (shouldShow) {
            instance.showDialog(activity);
        }
        return shouldShow;
    }

    /**
     * Whether the number of app launches has been reached or not.
     * @return true if the number of launches has reached the threshold
     */
    private boolean hasReachedLaunchCount() {
        // A threshold of 0 is met from the very first check.
        return RatePreferences.getLaunchTimes(context) >= launchCountThreshold;
    }

    /**
     * Whether the days threshold has been reached or not.
     * @return true if the days threshold has been reached
     */
    private boolean hasReachedDaysThreshold() {
        return hasElapsedDays(RatePreferences.getInstallDate(context),
                daysThreshold);
    }

    /**
     * Whether the number of days between reminders has been reached or not.
     * @return true if the number of days between reminders has been reached
     */
    private boolean isReminderDue() {
        return hasElapsedDays(RatePreferences.getReminderDate(context),
                reminderDays);
    }

    /**
     * Updates launch count.
     * Call this whenever the MainActivity is launched.
     */
    public void recordLaunch() {
        // The install date is written only on the first launch, so the days threshold counts from
        // then.
        if (RatePreferences.isFirstLaunch(context)) {
            RatePreferences.setInstallDate(context);
        }
        int launchCount = RatePreferences.getLaunchTimes(context);
        launchCount++;
        RatePreferences.setLaunchTimes(context, launchCount);
    }

    /**
     * The total number of days to wait before showing the dialog.
     * The minimum is 1 day, 0 disables this condition.
     * The default is 10 days.
     * @param days number of days, should be >= 0
     * @return this instance
     */
    public AdManager setDaysThreshold(final int days) {
        daysThreshold = days;
        return this;
    }

    /**
     * The minimum number of app launches that should happen
     * before showing the dialog.
     * The minimum is 1 launch, 0 disables this condition.
     * The default is 10 launches.
     * @param launches the number of launches, should be >= 0
     * @return this instance
     */
    public AdManager setLaunchCountThreshold(final int launches) {
        launchCountThreshold = launches;
        return this;
    }

    /**
     * Enables and disables the use of the default dialog.
     * By default, it is enabled.
     * @param visible {@code true} to use the builtin dialog, {@code false} otherwise
     * @return this instance
     */
    public AdManager setDialogEnabled(final boolean visible) {
        rateConfig.setEnabled(visible);
        return this;
    }

    /**
     * The minimum number of days to wait to notify user
     * after "Remind me Later" is clicked.
     * @param days integer to set the days
     * @return this instance
     */
    public AdManager setReminderDays(final int days) {
        reminderDays = days;
        return this;
    }

    /**
     * Forces app to show Rate Dialog, useful for testing.
     * @param forced force show the dialog
     * @return this instance
     */
    public AdManager setForceShow(final boolean forced) {
        forceShow = forced;
        return this;
    }

    /**
     * Manually shows dialog without checking for conditions.
     * @param activity the parent activity
     */
    public void showDialog(final Activity activity) {
        // A finishing activity gets no dialog. new Handler() binds to the calling thread's Looper,
        // so this must run on a thread that has one. The activity is checked again when the
        // delayed Runnable runs.
        if (!activity.isFinishing()) {
            // show dialog after 500ms
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        RateDialogBuilder.buildRateDialog(activity, rateConfig).show();
                    }
                }
            }, 500);
        }
    }

    /**
     * Checks whether all the required conditions for showing the rate dialog are fulfilled.
     * <ul>
     *   <li>user has not declined for showing the dialog</li>
     *   <li>days installed have reached the threshold since install date</li>
     *   <li>app launches have reached the threshold</li>
     *   <li>days passed since reminder date has reached the threshold</li>
     * </ul>
     * @return true if all conditions have been met
     */
    public boolean shouldShowRateDialog() {
        // Checks run in order and stop at the first false, so later preferences are not read. The
        // dialog shows only when every condition holds.
        return RatePreferences.isAgreeShowDialog(context)
                && hasReachedLaunchCount()
                && hasReachedDaysThreshold()
                && isReminderDue();
    }
}
