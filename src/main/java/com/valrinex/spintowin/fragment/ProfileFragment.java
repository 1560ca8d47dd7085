/*
 * Fills the profile screen from AppPrefs and wires two buttons. Redeem opens PaymentActivity for a
 * result when the stored coin total is high enough. Log out clears the counters and restarts at
 * the splash.
 */
package com.valrinex.spintowin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinex.spintowin.PaymentActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.SplashActivity;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;

/**
 * The signed-in user's details with redeem and log-out controls. After a redeem the host calls
 * refreshProfile.
 */
public class ProfileFragment extends BaseFragment {

    /**
     * Set in onCreateView; refreshProfile reads its child views, so calling that before the view
     * exists throws a NullPointerException.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_profile, container, false);
        refreshProfile();

        rootView.findViewById(R.id.tvRedeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                // Same rule as the wallet's redeem button
                long withdrawRequestLimit = AppPrefs.getInstance().getInt("withdraw", 200000);
                // The balance must be strictly above the limit: with the default limit of 200000,
                // a balance of 200000 gives the toast and 200001 opens payment. The balance is
                // stored as a string, so it is parsed here.
                if (Long.parseLong(AppPrefs.getInstance().getString("userTotalCoins", "0")) > withdrawRequestLimit) {
                    // Started from the activity, not the fragment, so the result reaches the host
                    // under the wallet's request code.
                    activity.startActivityForResult(new Intent(activity, PaymentActivity.class), WalletFragment.withdrawRequestCode);
                } else {
                    AppUtils.showToast(activity, getString(R.string.txt_amount_not_valid_for_withdraw) + " " + withdrawRequestLimit);
                }
            }
        });

        rootView.findViewById(R.id.tvLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(activity, v);
                AppPrefs.getInstance().resetCounters();
                Intent intent = new Intent(activity, SplashActivity.class);
                // The two flags drop the whole back stack, so Back from the splash cannot return
                // to the signed-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        return rootView;
    }

    public void refreshProfile() {
        // Missing values show as "-" and coins as "0"; the first field shows whatever
        // AppUtils.firstLetter makes of the name.
        String userName = AppPrefs.getInstance().getString("userName", "-");
        ((TextView) rootView.findViewById(R.id.tvUserNameU)).setText(AppUtils.firstLetter(userName));
        ((TextView) rootView.findViewById(R.id.tvUserName)).setText(userName);
        ((TextView) rootView.findViewById(R.id.tvUserEmail)).setText(AppPrefs.getInstance().getString("userEmail", "-"));
        ((TextView) rootView.findViewById(R.id.tvUserCoins)).setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));
        ((TextView) rootView.findViewById(R.id.tvInvitationCode)).setText(AppPrefs.getInstance().getString("userRefCode", "-"));
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }
}
