/*
 * Hosts the wallet screen: a two-page ViewPager of earning and withdraw history with styled custom
 * tabs. Its redeem button opens the payment screen once the stored coin total exceeds a stored
 * withdraw limit. Tab styling is applied once in setupTabs and then updated on each page change
 * through updateTabStyles. The redeem button also keeps a press count in AppPrefs that decides
 * when the host activity shows an interstitial ad.
 */
package com.valrinex.spintowin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrinex.spintowin.FragmentViewActivity;
import com.valrinex.spintowin.PaymentActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class WalletFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab titles in page order. setupTabs reads them by tab index, so their count must match the
     * pages added in setupPager.
     */
    String[] tabTitles = {"EARNING", "WITHDRAW"};

    /**
     * Request code for PaymentActivity. The activity's startActivityForResult is used, so the
     * result is delivered to the host activity, not to this fragment.
     */
    public static int withdrawRequestCode = 4399;
    ImageView redeemImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wallet_history, container, false);

        redeemImage = (ImageView) view.findViewById(R.id.ivRedeemYourCoin);
        redeemImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.playClickAnimation(activity, view);
                // Withdraw limit from prefs, 200000 when unset, widened to long for the
                // comparison.
                Long withdrawRequestLimit = (long) AppPrefs.getInstance().getInt("withdraw", 200000);

                // A stored total of "0" is refused without parsing. Otherwise the total must be
                // strictly greater than the limit: with the default limit, 200000 coins is refused
                // and 200001 opens the payment screen. parseLong needs the stored total to be a
                // whole number.
                if (!AppPrefs.getInstance().getString("userTotalCoins", "0").equalsIgnoreCase("0")) {
                    if (Long.valueOf(Long.parseLong(AppPrefs.getInstance().getString("userTotalCoins", "0"))) > withdrawRequestLimit) {
                        Intent intent = new Intent(activity, PaymentActivity.class);
                        activity.startActivityForResult(intent, withdrawRequestCode);
                    } else {
                        AppUtils.showToast(getActivity(), getString(R.string.txt_amount_not_valid_for_withdraw) + " " + withdrawRequestLimit);
                    }
                } else {
                    AppUtils.showToast(getActivity(), getString(R.string.txt_amount_not_valid_for_withdraw) + " " + withdrawRequestLimit);
                }

                // Show an interstitial ad on every second press of the redeem button
                int adCount = AppPrefs.getInstance().getInt("redeemBtnAdCount", 0);
                // adCount is read before it is incremented. Presses 1 and 2 see 0 and 1, press 3
                // sees 2 and shows an ad, and every other press shows one after that. The count is
                // kept in AppPrefs, so it carries over to later visits.
                if (adCount != 0 && adCount % 2 == 0) {
                    // Shows the interstitial if it is already loaded, otherwise calls the host's
                    // showInterstitialAd; the host must be a FragmentViewActivity.
                    if (((FragmentViewActivity) activity).interstitialAd.isLoaded()) {
                        ((FragmentViewActivity) activity).interstitialAd.show();
                    } else {
                        ((FragmentViewActivity) activity).showInterstitialAd();
                    }
                }
                AppPrefs.getInstance().putInt("redeemBtnAdCount", ++adCount);
            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupPager(viewPager);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Restyles every tab so that only the newly selected page looks active.
                updateTabStyles(i);
            }
        });

        // Must run after setupWithViewPager so the tabs exist; tab 0 starts styled as selected.
        setupTabs();
        return view;
    }

    /**
     * Uses the child fragment manager because the pages live inside this fragment. The order of
     * addFragment calls sets the page positions: 0 is earning and 1 is withdraw, which
     * refreshWithdrawFragment relies on.
     */
    private void setupPager(ViewPager pager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

        adapter.addFragment(new WalletHistoryFragment(), tabTitles[0]);
        adapter.addFragment(new WithdrawHistoryFragment(), tabTitles[1]);

        pager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment fills together, so one
     * position indexes both.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * Replaces each tab's view with an inflated custom_tab. The selected tab shows the capsule
     * background and white text; the others hide it and use the other colour.
     */
    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View v2 = LayoutInflater.from(activity).inflate(R.layout.custom_tab, null);
            ImageView backCapsual = (ImageView) v2.findViewById(R.id.ivBackCapsual);
            backCapsual.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

            CustomTextView tabTitle = (CustomTextView) v2.findViewById(R.id.tvTabTitle);
            tabTitle.setTextColor(ContextCompat.getColor(getActivity(), i == 0 ? R.color.colorWhite : R.color.colorFootzy));
            tabTitle.setText(tabTitles[i]);
            tabLayout.getTabAt(i).setCustomView(v2);
        }
    }

    /**
     * Reuses the custom views set in setupTabs instead of inflating new ones.
     */
    private void updateTabStyles(int i) {
        for (int j = 0; j < tabLayout.getTabCount(); j++) {
            View tabContainer = tabLayout.getTabAt(j).getCustomView();

            ImageView backCapsual = (ImageView) tabContainer.findViewById(R.id.ivBackCapsual);
            backCapsual.setVisibility(i == j ? View.VISIBLE : View.GONE);

            CustomTextView tabTitle = (CustomTextView) tabContainer.findViewById(R.id.tvTabTitle);
            tabTitle.setTextColor(ContextCompat.getColor(getActivity(), i == j ? R.color.colorWhite : R.color.colorFootzy));
            tabLayout.getTabAt(j).setCustomView(tabContainer);
        }
    }

    /**
     * Refreshes the withdraw page only while it is showing. instantiateItem returns the fragment
     * already attached at position 1 rather than a new one, so the cast to WithdrawHistoryFragment
     * holds.
     */
    public void refreshWithdrawFragment() {
        if (viewPager.getCurrentItem() == 1) {
            WithdrawHistoryFragment fragment = (WithdrawHistoryFragment) viewPager.getAdapter().instantiateItem(viewPager, 1);
            fragment.refresh();
        }
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
