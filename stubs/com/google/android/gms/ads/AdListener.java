/** Stand-in for Google Mobile Ads' AdListener: override the events of interest. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
