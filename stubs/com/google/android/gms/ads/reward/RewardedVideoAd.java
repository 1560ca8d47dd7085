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
                    listener.a();
                }
            }
        });
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** isLoaded */
    public boolean a() {
        return loaded;
    }

    /** show */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        RewardedVideoAdListener l = listener;
        if (l != null) {
            l.b();
            l.c();
            l.f();
            l.onRewarded(new RewardItem());
            l.d();
        }
    }

    /** pause */
    public void a(Context context) {
    }

    /** resume */
    public void b(Context context) {
    }

    /** destroy: drops any pending load and the listener */
    public void c(Context context) {
        handler.removeCallbacksAndMessages(null);
        loading = false;
        loaded = false;
        listener = null;
    }
}
