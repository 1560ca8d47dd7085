/**
 * Stand-in for Google Mobile Ads' RewardedVideoAd: a load always succeeds and is reported later on
 * the main thread; showing a loaded ad plays nothing, rewards the user and closes.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean loading;

    public void loadAd(String adUnitId, AdRequest request) {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            // These all run inside show(), before it returns; the SDK reports them later as the ad
            // plays.
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewardedVideoCompleted();
            l.onRewarded(new RewardItem());
            l.onRewardedVideoAdClosed();
        }
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    /** Drops any pending load and the listener. */
    public void destroy(Context context) {
        handler.removeCallbacksAndMessages(null);
        loading = false;
        loaded = false;
        listener = null;
    }
}
