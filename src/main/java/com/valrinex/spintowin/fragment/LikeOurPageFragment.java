/*
 * Shows how many coins a social page like is worth, taken from AppPrefs, with Facebook, Instagram
 * and Twitter buttons. When a button is tapped while online, the page opens in that network's app
 * if it is installed, or in a browser if not. In the same click, rewardCoins is called on the
 * hosting CoinRewardActivity with a tag naming the network and the stored coin amount. When
 * offline, a tap only shows a connection toast.
 */
package com.valrinex.spintowin.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.spintowin.CoinRewardActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;

public class LikeOurPageFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_like_our_page, container, false);
        CustomTextView tvCoins = (CustomTextView) view.findViewById(R.id.tvLikePageCoins);
        // For example, a stored value of 25 is shown as "25 coins"; a missing value shows "0
        // coins".
        tvCoins.setText(AppPrefs.getInstance().getInt("socialPont", 0) + " coins");

        view.findViewById(R.id.ivFacebook).setOnClickListener(this);
        view.findViewById(R.id.ivInstagram).setOnClickListener(this);
        view.findViewById(R.id.ivTwitter).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each online case returns after requesting the reward; break is reached only when offline
        // and leads to the toast below, while any other view id returns silently.
        switch (v.getId()) {
        case R.id.ivFacebook:
            AppUtils.playClickAnimation(getActivity(), v);
            if (ApiCalls.isNetworkAvailable(getActivity())) {
                openFacebook();
                ((CoinRewardActivity) activity).rewardCoins("FacebookPageLiked", AppPrefs.getInstance().getInt("socialPont", 0));
                return;
            }
            break;
        case R.id.ivInstagram:
            AppUtils.playClickAnimation(getActivity(), v);
            if (ApiCalls.isNetworkAvailable(getActivity())) {
                openInstagram();
                ((CoinRewardActivity) activity).rewardCoins("InstagramPageLiked", AppPrefs.getInstance().getInt("socialPont", 0));
                return;
            }
            break;
        case R.id.ivTwitter:
            AppUtils.playClickAnimation(getActivity(), v);
            if (ApiCalls.isNetworkAvailable(getActivity())) {
                openTwitter();
                ((CoinRewardActivity) activity).rewardCoins("TwitterPageLiked", AppPrefs.getInstance().getInt("socialPont", 0));
                return;
            }
            break;
        default:
            return;
        }
        // Reached only through a break, meaning the network check failed.
        AppUtils.showToast(getActivity(), getString(R.string.internet_connection_error_text));
    }

    /**
     * getPackageInfo throws NameNotFoundException when the app is missing; the catch then uses the
     * web profile URL instead of the app deep link. Only the app intent gets the NEW_TASK flag.
     */
    private void openTwitter() {
        Intent intent;
        try {
            getActivity().getPackageManager().getPackageInfo("com.twitter.android", 0);
            intent = new Intent("android.intent.action.VIEW", Uri.parse("twitter://user?user_id=123456789012345678"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/examplepage"));
        }
        startActivity(intent);
    }

    private void openInstagram() {
        Uri uri = Uri.parse("http://instagram.com/examplepage");
        Intent likeIng = new Intent(Intent.ACTION_VIEW, uri);

        // setPackage limits the intent to that app; if it is not installed, startActivity throws
        // ActivityNotFoundException and the same URL is opened without a package, so any handler
        // such as a browser can take it.
        likeIng.setPackage("com.instagram.android");

        try {
            startActivity(likeIng);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/examplepage")));
        }
    }

    /**
     * The installed check and the deep link launch share one try, so any exception from either,
     * including a failed launch, falls back to the web page.
     */
    private void openFacebook() {
        android.content.Intent intent;
        try {
            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            intent = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/123456789012345"));
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
        }
    }
}
