/*
 * Base class for screens that share the rewarded video ad held in AppUtils.rewardAd. onAttach
 * stores the host activity that every other method uses, so calls must come after attachment.
 * loadVideoAd creates the shared ad if needed and either starts a load or reports readiness at
 * once. It then installs a listener that maps ad events onto the subclass hooks onAdReady and
 * onAdRewarded. The lifecycle overrides forward resume, pause and destroy to the shared ad, and
 * showUpdateDialog offers a store link for the app.
 */
package com.valrinex.spintowin.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public abstract class BaseFragment extends Fragment {
    /**
     * Host activity captured in onAttach; it stays null when the attached context is not an
     * Activity.
     */
    Activity activity;

    /**
     * True once the shared ad has reported a loaded video; loadVideoAd resets it to false before
     * checking again.
     */
    public boolean rewardReady = false;

    public abstract void onAdReady();

    public abstract void onAdRewarded();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs before the assignment below, so on first attach it logs the previous value,
        // normally null.
        Log.d("activitycheck onAttach", activity + "");
        if(context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void loadVideoAd(){
        rewardReady = false;
        // The ad instance is static and shared across fragments, so only the first call here
        // creates it.
        if(AppUtils.rewardAd == null) AppUtils.rewardAd = MobileAds.getRewardedVideoAdInstance(activity);
        if (!AppUtils.rewardAd.isLoaded()) {
            // Not loaded yet: start a load and wait for onRewardedVideoAdLoaded to set rewardReady
            // and call onAdReady.
            AppUtils.loadRewardAd();
        } else {
            // Already loaded: readiness is reported synchronously, before the listener below is
            // installed.
            rewardReady = true;
            onAdReady();
        }
        // Each call replaces the listener on the shared ad, so the fragment that called
        // loadVideoAd most recently receives the events.
        AppUtils.rewardAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardReady = true;
                onAdReady();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // reload so the next ad is ready
                AppUtils.loadRewardAd();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {

                // Grants the reward through the subclass; rewardReady is not cleared here and is
                // reset only by the next loadVideoAd.
                onAdRewarded();

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("failedtoloadg", i+"");

            }
        });
    }

    @Override
    public void onResume() {
        if(AppUtils.rewardAd != null) AppUtils.rewardAd.resume(activity);
        super.onResume();
    }

    @Override
    public void onPause() {
        if(AppUtils.rewardAd != null) AppUtils.rewardAd.pause(activity);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Because the ad is static, this destroy acts on the same object that other fragments
        // reach through AppUtils.rewardAd.
        if(AppUtils.rewardAd != null) AppUtils.rewardAd.destroy(activity);
        super.onDestroy();
    }

    public void showUpdateDialog() {
        android.app.AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21, so older devices get the builder's
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new android.app.AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new android.app.AlertDialog.Builder(activity);
        }
        builder.setTitle(R.string.txt_app_update)
                .setMessage(R.string.txt_app_update1)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        String appPackageName = activity.getPackageName();
                        try {
                            // The market scheme opens the store app directly; if no app handles
                            // it, the catch opens the web page for the same package id.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                })

                .show();
    }
}
