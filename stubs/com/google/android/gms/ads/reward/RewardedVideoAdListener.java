/** Stand-in for Google Mobile Ads' RewardedVideoAdListener. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    /** loaded */
    void a();

    /** opened */
    void b();

    /** started */
    void c();

    /** closed */
    void d();

    /** left application */
    void e();

    /** completed */
    void f();

    void onRewarded(RewardItem item);

    void onRewardedVideoAdFailedToLoad(int errorCode);
}
