/*
 * Home screen that routes taps on its image buttons to other screens and keeps a sound on/off
 * toggle. The toggle state lives in AppPrefs under appSoundOnOff, which defaults to true, and
 * updateSoundIcon redraws the icon from that stored value. Navigation goes either through
 * AppUtils.openFragment or through methods on the host. The host must be a MainActivity, because
 * onClick and toggleSound cast activity to it. The rewarded-ad hooks are empty because this screen
 * loads no video ads.
 */
package com.valrinex.spintowin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrinex.spintowin.MainActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned in onCreateView, so updateSoundIcon and toggleSound must not run before the view
     * exists.
     */
    ImageView soundIcon;

    public HomeFragment() {
        // Required empty public constructor
    }

    private void updateSoundIcon() {
        // A missing key reads as true, so a fresh install shows the sound-on icon.
        if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
            soundIcon.setImageResource(R.drawable.ic_btn_sound_on);
        } else {
            soundIcon.setImageResource(R.drawable.ic_btn_sound_off);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.frag_home_screen, container, false);

        soundIcon = (ImageView) rootView.findViewById(R.id.ivAppSound);
        updateSoundIcon();

        rootView.findViewById(R.id.ivDailyRewards).setOnClickListener(this);

        rootView.findViewById(R.id.ivPlay).setOnClickListener(this);
        rootView.findViewById(R.id.ivHotOffer).setOnClickListener(this);
        rootView.findViewById(R.id.ivRateUs).setOnClickListener(this);

        rootView.findViewById(R.id.ivAppNotification).setOnClickListener(this);
        rootView.findViewById(R.id.ivAppSound).setOnClickListener(this);

        return rootView;
    }

    public void toggleSound() {
        // Turning sound off only saves the flag. Turning it on also goes through the host's
        // interstitial ad, and falls back to showInterstitialAd when isLoaded() is false.
        if (AppPrefs.getInstance().getBoolean("appSoundOnOff", true)) {
            AppPrefs.getInstance().putBoolean("appSoundOnOff", (false));
        } else {
            AppPrefs.getInstance().putBoolean("appSoundOnOff", (true));
            if (((MainActivity) activity).interstitialAd.isLoaded()) ((MainActivity) activity).interstitialAd.show();
            else ((MainActivity) activity).showInterstitialAd();
        }
        // Redraws from the value just saved, which also replaces the temporary off icon that
        // onClick sets.
        updateSoundIcon();
    }

    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onAdReady() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlay:
                AppUtils.playClickAnimation(activity, v);
                // Opens the wheel screen by name with MainActivity.REQUEST_CODE, the same code the
                // notification button uses.
                AppUtils.openFragment(activity, "LuckyWheelFragment", MainActivity.REQUEST_CODE);
                break;
            case R.id.ivHotOffer:
                AppUtils.playClickAnimation(activity, v);
                ((MainActivity) activity).selectDrawerItem(4);
                break;
            case R.id.ivDailyRewards:
                AppUtils.playClickAnimation(activity, v);
                ((MainActivity) activity).selectDrawerItem(6);
                break;
            case R.id.ivRateUs:
                AppUtils.playClickAnimation(activity, v);
                ((MainActivity) activity).showRateUsDialog();
                break;

            case R.id.ivAppNotification:
                // Uses getContext() here while the other cases pass activity; once the fragment is
                // attached, both refer to the host.
                AppUtils.playClickAnimation(getContext(), v);
                AppUtils.openFragment(activity, "NotificationFragment", MainActivity.REQUEST_CODE);
                break;

            case R.id.ivAppSound:
                AppUtils.playClickAnimation(getContext(), soundIcon);
                // The icon is forced to off before toggleSound redraws it from the saved flag. If
                // sound was on, the flag becomes false and the icon stays off; if it was off, the
                // flag becomes true, the ad step runs and the icon switches to on.
                soundIcon.setImageResource(R.drawable.ic_btn_sound_off);
                toggleSound();
                break;
        }
    }
}
