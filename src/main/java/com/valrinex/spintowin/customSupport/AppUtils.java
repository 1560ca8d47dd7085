/*
 * Static helpers shared across screens: playing the click and dialog sounds, bouncing a tapped
 * view, showing the in-app toast, opening screens hosted by FragmentViewActivity, loading the
 * rewarded ad, and building timestamp, date, version and device strings. Sound playback is gated
 * on the "appSoundOnOff" preference in AppPrefs, which defaults to on, and every sound method
 * writes to the one soundPlayer field. currentTimestamp and formatDate use the same UTC
 * "yyyy-MM-dd HH:mm:ss" pattern, so formatDate can display a stamp that currentTimestamp produced.
 */
package com.valrinex.spintowin.customSupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valrinex.spintowin.FragmentViewActivity;
import com.valrinex.spintowin.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppUtils {
    /**
     * Must be assigned before loadRewardAd runs; loadRewardAd calls it directly and throws a
     * NullPointerException if it is still null.
     */
    public static RewardedVideoAd rewardAd;
    /**
     * Holds twelve entries, the same count as presetValues.
     */
    public static int[] colorValues = new int[]{-771207, -14244198, -8079454, -9154874, -1424710, -32468, -7155904, -1067500, -909016, -9293929, -16747323, -10236443};
    public static MediaPlayer soundPlayer;
    public static String[] presetValues = new String[]{"180", "120", "200", "60", "40", "150", "70", "100", "50", "500", "90", "250"};

    /**
     * Returns "" for null or empty input, the string unchanged when it already starts upper-case,
     * and otherwise the string with only its first character upper-cased, so "abc-1" becomes
     * "Abc-1".
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        if (Character.isUpperCase(str.charAt(0))) {
            return str;
        }
        return Character.toUpperCase(str.charAt(0)) + str.substring(1);
    }

    public static void loadRewardAd() {
        rewardAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build());
    }

    /**
     * str travels as the "FragmentName" extra and i is the request code, so the result comes back
     * to the activity's onActivityResult under that code.
     */
    public static void openFragment(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, FragmentViewActivity.class);
        intent.putExtra("FragmentName", str);
        activity.startActivityForResult(intent, i);
    }

    public static void playClickAnimation(Context context, View view) {
        // Sound plays unless "appSoundOnOff" was saved as false; the bounce below runs either way.
        if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
            try {
                // soundPlayer is shared by all sound methods; a new sound replaces the reference
                // before an earlier one finishes, so each completion listener releases its own
                // player.
                soundPlayer = MediaPlayer.create(context, R.raw.click_sound);
                soundPlayer.start();
                soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception e) {
                // If MediaPlayer.create fails it returns null, and the exception thrown by start
                // is caught and only logged, so a missing sound never stops the animation.
                e.printStackTrace();
            }
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(context, R.anim.bounce);
        // With damping 0.2 and frequency 20 the curve starts at 0, overshoots to about 1.25 at t =
        // 0.1 (1 + e^-0.5 * 0.42), and ends near 0.997 at t = 1 (1 - e^-5 * cos 20 ≈ 1 - 0.0067 *
        // 0.41).
        loadAnimation.setInterpolator(new DampedCosineInterpolator(0.2d, 20.0d));
        view.startAnimation(loadAnimation);
    }

    /**
     * context must be an Activity, because CustomToast casts it to one to inflate the toast into
     * its content view.
     */
    public static void showToast(Context context, String str) {
        Log.e("MyToastView", "Printed Toast : " + str);
        // Toasts from here appear at the bottom for two seconds.
        new CustomToast(context, 2000, Gravity.BOTTOM).show(str);
    }

    public static boolean isPackageInstalled(Activity activity, String str) {
        PackageManager packageManager = activity.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not on the device,
            // and that exception is mapped to false.
            packageManager.getPackageInfo(str, 1);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Gives the current time in UTC as "yyyy-MM-dd HH:mm:ss", whatever the device's time zone.
     */
    public static String currentTimestamp() {
        Date time = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(time);
    }

    /**
     * Returns the installed versionName, or "" if the lookup of the app's own package fails.
     */
    public static String getAppVersion(Context context) {
        String str = "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * null or empty input gives "#"; otherwise the first character is returned as typed, with no
     * change of case.
     */
    public static String firstLetter(String str) {
        return (str == null || str.length() <= 0) ? "#" : str.substring(0, 1);
    }

    public static String getDeviceName() {
        String str = Build.MANUFACTURER;
        String str2 = Build.MODEL;
        // The case-insensitive prefix test avoids repeating the maker: manufacturer "abc" with
        // model "ABC-1" gives "ABC-1", and with model "z9" gives "Abc z9".
        if (str2.toLowerCase().startsWith(str.toLowerCase())) {
            return capitalize(str2);
        }
        return capitalize(str) + " " + str2;
    }

    public static String getDeviceInfo(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        // The result is three leading newlines, a heading, then four "label : value" lines; the
        // last line has no trailing newline.
        stringBuilder.append("\n\n\n");
        stringBuilder.append("== " + "Other info" + " ==\n");
        stringBuilder.append("Device" + " : " + getDeviceName() + "\n");
        stringBuilder.append("App version" + " : " + getAppVersion(context) + "\n");
        stringBuilder.append("Device OS" + " : " + Build.VERSION.RELEASE + "\n");
        stringBuilder.append("SDK version" + " : " + Build.VERSION.SDK_INT);
        return stringBuilder.toString();
    }

    /**
     * Uses the same guarded, self-releasing playback as playClickAnimation, with the dialog-open
     * sound and no animation.
     */
    public static void playDialogSound(Context context) {
        if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
            try {
                soundPlayer = MediaPlayer.create(context, R.raw.dialog_open_sound);
                soundPlayer.start();
                soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays only the click sound, with the same guard and release as playClickAnimation; no
     * animation runs.
     */
    public static void playClickSound(Context context, View view) {
        if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
            try {
                soundPlayer = MediaPlayer.create(context, R.raw.click_sound);
                soundPlayer.start();
                soundPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.release();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a UTC "yyyy-MM-dd HH:mm:ss" string and shows its day in the local zone as dd-MM-yyyy;
     * unparsable input is returned unchanged.
     */
    public static String formatDate(String str) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parse = simpleDateFormat.parse(str);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy");
            // The day is taken in the device's zone, so it can differ from the UTC day: 23:30 UTC
            // shown in a zone two hours ahead falls on the next date.
            simpleDateFormat2.setTimeZone(TimeZone.getDefault());
            return simpleDateFormat2.format(Long.valueOf(parse.getTime()));
        } catch (Exception e) {
            return str;
        }
    }
}
