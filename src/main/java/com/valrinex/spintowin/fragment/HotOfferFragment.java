/*
 * Offers a rewarded video in exchange for coins, switching between a waiting state and an offer
 * state. When the shared ad is missing or not loaded, the screen shows a not-loaded message, hides
 * the video button and runs a countdown from 10 in statusText. loadVideoAd later calls onAdReady,
 * which stops the countdown and shows the offer. A tap shows the ad and puts the screen back in
 * the waiting state. onAdRewarded credits the stored hotOffer amount through the host, which must
 * be a CoinRewardActivity.
 */
package com.valrinex.spintowin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrinex.spintowin.CoinRewardActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CountdownController;
import com.valrinex.spintowin.customSupport.CustomTextView;

public class HotOfferFragment extends BaseFragment implements CountdownController.OnFinishListener {

    ImageView videoIcon;
    /**
     * Created by initCounter in onCreateView; stopCounter and startCounterAnimation need it to
     * exist first.
     */
    private CountdownController counter;
    private TextView statusText;
    CustomTextView titleText;
    CustomTextView messageText2;

    public HotOfferFragment() {
        // Required empty public constructor
    }

    private void stopCounter() {
        counter.stop();
    }

    private void initCounter() {
        // Counts from 10 in statusText and reports the end to onFinished here, which takes no
        // action.
        counter = new CountdownController(statusText, 10);
        counter.setFinishListener(this);
    }

    private void startCounterAnimation() {
        // You can play with these numbers and write your own animated values
        Animation scale = new ScaleAnimation(1, 0, 1, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        Animation fadeOut = new AlphaAnimation(1, 0);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(fadeOut);

        counter.setAnimation(set);
        counter.setStartValue(10);
        counter.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_hot_offer_video, container, false);
        titleText = (CustomTextView) rootView.findViewById(R.id.tvOfferMessage1);
        messageText2 = (CustomTextView) rootView.findViewById(R.id.tvOfferMessage2);
        videoIcon = (ImageView) rootView.findViewById(R.id.ivShowVideoAd);
        statusText = (TextView) rootView.findViewById(R.id.textView);
        // The counter must exist before loadVideoAd, because that call can invoke onAdReady
        // synchronously, and onAdReady stops the counter.
        initCounter();
        // The second clause already implies a non-null ad, so the test reads as: no ad, or an ad
        // that has not loaded.
        if ((AppUtils.rewardAd == null) || (AppUtils.rewardAd != null && !AppUtils.rewardAd.isLoaded())) {
            titleText.setText(getString(R.string.txt_video_ad_not_loaded_msg));
            messageText2.setVisibility(View.GONE);
            videoIcon.setVisibility(View.GONE);

        }
        videoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                // The button is visible only when the ad was already loaded or after onAdReady, so
                // rewardAd is set whenever this tap can happen.
                if (AppUtils.rewardAd.isLoaded()) {
                    AppUtils.rewardAd.show();
                    // After showing, the screen goes back to the waiting state; the next load
                    // starts from BaseFragment when the ad closes.
                    titleText.setText(getString(R.string.txt_video_ad_not_loaded_msg));
                    messageText2.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                }
            }
        });
        // Checked again so the countdown runs only in the waiting state; an ad that is already
        // loaded skips it.
        if ((AppUtils.rewardAd == null) || (AppUtils.rewardAd != null && !AppUtils.rewardAd.isLoaded())) {
            startCounterAnimation();
        }
        // Called last, so its listener and any immediate onAdReady find the views and the counter
        // already set.
        loadVideoAd();
        return rootView;

    }

    @Override
    public void onFinished(CountdownController controller) {

    }

    @Override
    public void onAdRewarded() {
        CoinRewardActivity activity1 = (CoinRewardActivity) activity;
        // The amount is read from the AppPrefs key hotOffer at reward time and is 0 if it was
        // never stored.
        activity1.rewardCoins("HotOffer", AppPrefs.getInstance().getInt("hotOffer", 0));
    }

    @Override
    public void onAdReady() {
        // Runs whether or not the countdown was started, for example when the ad was already
        // loaded at creation.
        stopCounter();
        titleText.setText(getString(R.string.txt_hot_offer_page_msg1));
        messageText2.setVisibility(View.VISIBLE);
        videoIcon.setVisibility(View.VISIBLE);
    }

}
