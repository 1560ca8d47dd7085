/*
 * Hosts a single screen chosen by name from the launching intent, under a shared header with the
 * coin total, a banner ad and a back button. onCreate reads the "FragmentName" extra and
 * showFragment puts the matching fragment into mainAppFramelayout, but only if that container is
 * empty. onActivityResult handles two kinds of return. After an install flow, it uses
 * pendingAction and actionCount inherited from CoinRewardActivity to check the package and reward
 * coins. After a withdrawal, it updates the header and then asks whichever fragment is showing to
 * refresh itself.
 */
package com.valrinex.spintowin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.fragment.AboutUsFragment;
import com.valrinex.spintowin.fragment.BaseFragment;
import com.valrinex.spintowin.fragment.HotOfferFragment;
import com.valrinex.spintowin.fragment.InstallEarnFragment;
import com.valrinex.spintowin.fragment.InviteAndReferFragment;
import com.valrinex.spintowin.fragment.LikeOurPageFragment;
import com.valrinex.spintowin.fragment.NotificationFragment;
import com.valrinex.spintowin.fragment.ProfileFragment;
import com.valrinex.spintowin.fragment.SpinFragment;
import com.valrinex.spintowin.fragment.SpinWheelFragment;
import com.valrinex.spintowin.fragment.WalletFragment;
import com.google.android.gms.ads.AdView;

public class FragmentViewActivity extends CoinRewardActivity {


    /**
     * Request code that onActivityResult compares against to recognise a return from the install
     * flow.
     */
    public static int installRequestCode = 4398;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.installRequestCode) {
            // The result code is not consulted here. The install counts only if the package named
            // in pendingAction is now present on the device.
            boolean isInstalled = AppUtils.isPackageInstalled(this, this.pendingAction);
            if (isInstalled) {
                // Looks up the fragment currently in the container, so reload runs only when the
                // visible screen is an InstallEarnFragment.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainAppFramelayout);
                if (fragment instanceof InstallEarnFragment) {
                    ((InstallEarnFragment) fragment).reload();
                }

                // Coins are granted under the "InstallApp" action with the inherited actionCount,
                // after any reload of the list.
                rewardCoins("InstallApp", actionCount);
            } else {
                AppUtils.showToast(this, isInstalled ? "Application is already installed." : "Application is not currently installed.");
            }
        } else if (requestCode == WalletFragment.withdrawRequestCode && resultCode == RESULT_OK) {
            // Runs only for a withdrawal that returned RESULT_OK. The header total is updated
            // first; then the visible wallet or profile screen refreshes through its own method.
            refreshCoinsView();

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.mainAppFramelayout);
            if (fragment instanceof WalletFragment) {
                ((WalletFragment) fragment).refreshWithdrawFragment();
            } else if (fragment instanceof ProfileFragment) {
                ((ProfileFragment) fragment).refreshProfile();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes outright instead of popping the back stack, so the one fragment added with
        // addToBackStack is never removed to leave an empty container on screen.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_view);

        AdView adView = (AdView) findViewById(R.id.adView);
        loadBannerAd(adView);
        showInterstitialAd();
        // coinsText is a field inherited from CoinRewardActivity. It is seeded from the stored
        // "userTotalCoins" string and shows "0" when nothing has been stored yet.
        coinsText = (CustomTextView) findViewById(R.id.tvCurrentCoins);
        coinsText.setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(FragmentViewActivity.this, v);
                onBackPressed();
            }
        });

        // getStringExtra gives null when the extra is absent, and showFragment calls
        // equalsIgnoreCase on the value, so callers must pass a name.
        String fragmentName = getIntent().getStringExtra("FragmentName");
        showFragment(fragmentName);

    }

    private void showFragment(String fragmentName) {

        BaseFragment fragment = null;
        // Names are compared case-insensitively and name screens rather than classes. For example,
        // "luckywheelfragment" yields SpinWheelFragment and "TryYourLuckFragment" yields
        // SpinFragment.
        if (fragmentName.equalsIgnoreCase("LuckyWheelFragment")) {
            fragment = new SpinWheelFragment();
        } else if (fragmentName.equalsIgnoreCase("ProfileFragment")) {
            // Only the profile screen hides the top coin total.
            findViewById(R.id.relTopCoinTotal).setVisibility(View.GONE);
            fragment = new ProfileFragment();
        } else if (fragmentName.equalsIgnoreCase("InstallEarnFragment")) {
            fragment = new InstallEarnFragment();
        }else if (fragmentName.equalsIgnoreCase("InviteAndReferFragment")) {
            fragment = new InviteAndReferFragment();
        } else if (fragmentName.equalsIgnoreCase("NotificationFragment")) {
            fragment = new NotificationFragment();
        } else if (fragmentName.equalsIgnoreCase("LikeOurPageFragment")) {
            fragment = new LikeOurPageFragment();
        } else if (fragmentName.equalsIgnoreCase("TryYourLuckFragment")) {
            fragment = new SpinFragment();
        } else if (fragmentName.equalsIgnoreCase("HotOfferFragment")) {
            fragment = new HotOfferFragment();
        } else if (fragmentName.equalsIgnoreCase("WalletHistoryFragment")) {
            fragment = new WalletFragment();
        } else if (fragmentName.equalsIgnoreCase("AboutUsFragment")) {
            fragment = new AboutUsFragment();
        }
        // The back stack entry is named after the chosen fragment's fully qualified class name.
        String backStateName = fragment.getClass().getName();
        // When the activity is recreated, the fragment manager restores the earlier fragment, so
        // the container is not empty and no second copy is added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.mainAppFramelayout) == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mainAppFramelayout, fragment)
                    .addToBackStack(backStateName)
                    .commit();
        }
    }
}
