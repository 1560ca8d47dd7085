/*
 * Hosts the main screen: a navigation drawer whose entries open fragments, dialogs or a coin
 * reward, plus the spin and coin bookkeeping kept in AppPrefs. onCreate loads ads, registers the
 * push token, sets the spin count, fills the user header and builds the drawer, then may jump to a
 * drawer entry named by a notification bundle. Each onResume asks the server for totals, stores
 * the returned spin time and coin total, then re-runs the spin-count check and the coin view
 * refresh. Fragments are opened with REQUEST_CODE so onActivityResult can refresh the coin view
 * when they return.
 */
package com.valrinex.spintowin;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.adapter.DrawerAdapter;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.rating.AdManager;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.listener.ItemClickListener;
import com.valrinex.spintowin.model.CoinsResponse;
import com.valrinex.spintowin.model.DrawerItem;
import com.valrinex.spintowin.fragment.HomeFragment;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CoinRewardActivity {
    /**
     * Passed to every AppUtils.openFragment call here; onActivityResult refreshes coins only for
     * this code.
     */
    public static int REQUEST_CODE = 4397;
    private DrawerLayout drawerLayout;
    private RecyclerView drawerRecyclerView;
    /**
     * Labels from the string array; entries 1 and 2 are rewritten with coin amounts in
     * setUpDrawer.
     */
    String[] drawerItems;
    /**
     * Backing list for drawerAdapter; a click updates each item's selected flag in place.
     */
    List<DrawerItem> drawerItemList;
    DrawerAdapter drawerAdapter;

    /**
     * Sends the device's FCM token to the server when a user is logged in
     */
    private void registerDeviceToken() {

        // Skipped without a network, or unless both a stored name and a stored email are
        // non-empty, so a device with no saved user sends nothing.
        if (ApiCalls.isNetworkAvailable(getApplicationContext()) && !TextUtils.isEmpty(AppPrefs.getInstance().getString("userName", "")) && !TextUtils.isEmpty(AppPrefs.getInstance().getString("userEmail", ""))) {
            // The token arrives asynchronously; no failure listener is attached, so nothing
            // happens if the token can't be fetched.
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<com.google.firebase.iid.InstanceIdResult>() {
                @Override
                public void onSuccess(com.google.firebase.iid.InstanceIdResult instanceIdResult) {
                    String mToken = instanceIdResult.getToken();
                    // A bare handler is passed, so the server's reply is never inspected.
                    ApiCalls.updateFcmToken(R.string.internet_connection_error_text, MainActivity.this.getApplicationContext(), mToken, new JsonHttpResponseHandler());
                }
            });
        }
    }
    /**
     * Resets the total spin count within an hour of the last spin time, otherwise updates it on the server
     *
     */
    private void refreshSpinCount() {

        // Defaults to 0 when no spin time is stored, which makes the gap huge and sends control to
        // the server branch.
        long spinMilliseconds = AppPrefs.getInstance().getLong("millisecond", 0L);//spin time in milliseconds
        long milliseconds = Calendar.getInstance().getTimeInMillis();
        long diff = milliseconds - spinMilliseconds;
        // toHours truncates: a spin 30 minutes ago gives 1,800,000 ms and 0 hours, so the total
        // resets to 15; 90 minutes gives 1 hour and goes to the server. A stored time ahead of the
        // device clock gives zero or a negative hour count and also takes the reset branch.
        long diffHours = TimeUnit.MILLISECONDS.toHours(diff);
        if (diffHours < 1) {
            AppPrefs.getInstance().putInt("spinTotalCount", 15);
        } else {
            fetchSpinsFromServer();
        }
    }

    /**
     * Sends the new spin time to the server and stores the spin counts on success
     */
    private void fetchSpinsFromServer() {

        // Captured once and final, so the same instant is sent to the server and, on success,
        // stored as the new spin time.
        final Long milliseconds = Calendar.getInstance().getTimeInMillis();

        // Local prefs change only after the server confirms; a failure just shows the response
        // text as a toast.
        ApiCalls.updateSpinCount(R.string.internet_connection_error_text, this, milliseconds, 15,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        System.out.println("jsonresponseOrder:" + throwable);
                        AppUtils.showToast(MainActivity.this, responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                        super.onSuccess(statusCode, headers, responseObject);
                        System.out.println("jsonresponseOrder::" + responseObject);

                        try {
                            // A false success flag leaves all prefs unchanged and shows nothing.
                            if (responseObject.getBoolean("success")) {
                                // All three values are written together, so a refreshSpinCount
                                // within the next hour keeps the total at 15.
                                AppPrefs.getInstance().putLong("millisecond", milliseconds.longValue());
                                AppPrefs.getInstance().putInt("spinCount", 15);
                                AppPrefs.getInstance().putInt("spinTotalCount", 15);
                            }
                        } catch (JSONException e) {
                            // Reached when success is missing or not a boolean; the message field
                            // is tried as a fallback toast, and if that is missing too only the
                            // traces are printed.
                            try {
                                AppUtils.showToast(MainActivity.this, "" + responseObject.getString("message"));
                            } catch (JSONException el) {
                                el.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shown from onCreate for an updateApp notification; the update button reaches the store
     * listing the same way openPlayStore does.
     */
    private void showUpdateDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_update_app);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Content width is 90% of the screen, e.g. 1080 px gives 972 px.
        int width = (int) (displaymetrics.widthPixels * 0.9f);

        // The cast requires linSpinOver to sit directly in a FrameLayout in dialog_update_app,
        // otherwise it throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.linSpinOver).getLayoutParams();
        layoutParams.width = width;
        layoutParams.gravity = Gravity.CENTER;
        dialog.findViewById(R.id.linSpinOver).setLayoutParams(layoutParams);

        dialog.findViewById(R.id.ivBtnNoThanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(MainActivity.this, v);
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.ivBtnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(MainActivity.this, v);
                dialog.dismiss();
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Tries the store app's scheme first; if no activity handles it, the web
                    // listing is opened instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });

        dialog.show();
    }

    /**
     * Same store-app-then-web fallback as the update dialog; used by the rate-us dialog.
     */
    private void openPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }


    @Override
    /**
     * Fetch latest spin and coins information
     */
    protected void onResume() {
        // Runs after onCreate and on every return to the activity, so the server totals are
        // fetched each time.
        super.onResume();
        fetchUserInfo();
    }

    private void fetchUserInfo() {
        // Without a network only the error toast is shown and the cached prefs stay as they are.
        if (ApiCalls.isNetworkAvailable(this)) {
            ApiCalls.fetchTotalPoints(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    AppUtils.showToast(MainActivity.this, responseString);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject responseObject) {
                    super.onSuccess(statusCode, headers, responseObject);
                    System.out.println("jsonresponseOrder::" + responseObject);
                    try {
                        if (responseObject.getBoolean("success")) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<CoinsResponse>() {
                            }.getType();
                            // The response is turned back into a string so Gson can map the whole
                            // object onto CoinsResponse.
                            CoinsResponse coinsResponse = (CoinsResponse) gson.fromJson(responseObject.toString(), type);

                            // The server's spin time overwrites the local one before
                            // refreshSpinCount reads it, so the hour check uses the server's
                            // value.
                            AppPrefs.getInstance().putLong("millisecond", coinsResponse.getData().getMillisecond().longValue());
                            AppPrefs.getInstance().putString("userTotalCoins", "" + coinsResponse.getData().getTotalCoins());

                            refreshSpinCount();//Update spin count
                            refreshCoinsView();//Update user coins view

                        } else {
                            AppUtils.showToast(MainActivity.this, "" + responseObject.getString("message"));
                        }

                    } catch (JSONException e) {
                        try {
                            AppUtils.showToast(MainActivity.this, "" + responseObject.getString("message"));
                        } catch (JSONException el) {
                            el.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppUtils.showToast(this, getString(R.string.internet_connection_error_text));
        }
    }

    /**
     * Closes the drawer first, then dispatches by list position; a position without a branch only
     * closes the drawer. Position 11 comes from the user header click, and notification routing in
     * onCreate uses 0, 4 and 6.
     */
    public void selectDrawerItem(int pos) {
        drawerLayout.closeDrawer(Gravity.START);
        if (pos == 0) {
            AppUtils.openFragment(this, "InstallEarnFragment", REQUEST_CODE);
        } else if (pos == 1) {//Like our page

            AppUtils.openFragment(this, "LikeOurPageFragment", REQUEST_CODE);
        } else if (pos == 2) {//Refer Friends

            AppUtils.openFragment(this, "InviteAndReferFragment", REQUEST_CODE);

            // Visit counter for this entry: an ad shows only when the stored count is a nonzero
            // even number, so counts 0 and 1 pass, 2 shows, 3 passes, 4 shows; that is the third,
            // fifth and later odd visits. The counter rises whether or not an ad shows.
            int referFriendAdCount = AppPrefs.getInstance().getInt("referFriendAdCount", 0);
            if (referFriendAdCount != 0 && referFriendAdCount % 2 == 0) {
                // interstitialAd and showInterstitialAd are inherited; if no ad is loaded yet,
                // showInterstitialAd is called instead of showing one.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    showInterstitialAd();
                }
            }
            AppPrefs.getInstance().putInt("referFriendAdCount", referFriendAdCount + 1);

        } else if (pos == 3) {//Try Your Luck

            AppUtils.openFragment(this, "TryYourLuckFragment", REQUEST_CODE);
        } else if (pos == 4) {//Hot Offers

            AppUtils.openFragment(this, "HotOfferFragment", REQUEST_CODE);
        } else if (pos == 5) {//Wallet History

            AppUtils.openFragment(this, "WalletHistoryFragment", REQUEST_CODE);

            // Same every-second-visit rule as the refer entry, with its own counter.
            int walletAdCount = AppPrefs.getInstance().getInt("walletAdCount", 0);
            if (walletAdCount != 0 && walletAdCount % 2 == 0) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    showInterstitialAd();
                }
            }
            AppPrefs.getInstance().putInt("walletAdCount", walletAdCount + 1);

        } else if (pos == 6) {//Daily Spin
            // The stored check-in count goes to the inherited rewardCoins with the DailyCheckIn
            // key; this method doesn't change the count.
            int dailyCheckInAdCount = AppPrefs.getInstance().getInt("dailyCheckIn", 0);
            rewardCoins("DailyCheckIn", dailyCheckInAdCount);

        } else if (pos == 7) {//Rate us
            showRateUsDialog();
        } else if (pos == 8) {//Share
            shareApp();
        } else if (pos == 9) {//About Us
            AppUtils.openFragment(this, "AboutUsFragment", REQUEST_CODE);
        } else if (pos == 11) {//User Profile

            AppUtils.openFragment(this, "ProfileFragment", REQUEST_CODE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for REQUEST_CODE triggers a coin refresh, whatever resultCode or data hold.
        if (requestCode == REQUEST_CODE) {
            refreshCoinsView();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // An open drawer takes the back press; otherwise the fragment back stack is popped and the
        // default back handling also runs.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            fragmentManager.popBackStack();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // The banner view must exist in activity_main, so ad loading comes after setContentView.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        loadBannerAd(mAdView);
        showInterstitialAd();
        registerDeviceToken();

        initAds();

        // Order matters: the coin view lookup must happen before refreshCoinsView, and the drawer
        // must be built by setUpDrawer before selectDrawerItem below uses it.
        refreshSpinCount();

        // coinsText is inherited and must be assigned here before refreshCoinsView uses it; the
        // header shows the stored name and its first letter, or "-" when none is stored.
        coinsText = (CustomTextView) findViewById(R.id.tvCurrentCoins);
        ((TextView) findViewById(R.id.tvUserNameU)).setText(AppUtils.firstLetter(AppPrefs.getInstance().getString("userName", "-")));
        ((TextView) findViewById(R.id.tvUserName)).setText(AppPrefs.getInstance().getString("userName", "-"));
        refreshCoinsView();

        setUpDrawer();

        // Notification data arrives as a nested Bundle extra named Bundle; a plain launch has none
        // and skips the routing.
        Bundle mBundle = getIntent().getBundleExtra("Bundle");

        // Either key lets the outer check pass, but routing happens only when both message and
        // type are present.
        if (mBundle != null && mBundle.containsKey("message") || mBundle != null && mBundle.containsKey("type")) {
            Log.e("Firebase", "Bundle ");
            if (mBundle.containsKey("message") && mBundle.containsKey("type")) {
                String type = "", message = "";
                int position = 0;

                if (mBundle.containsKey("type")) {
                    type = mBundle.getString("type");
                }
                if (mBundle.containsKey("message")) {
                    message = mBundle.getString("message");
                }

                // type picks a drawer position: dailySpin 6, hotOffer 4, installApp 0. openApp and
                // unknown types stop here on the home screen, and updateApp shows the update
                // dialog instead.
                if (type.equalsIgnoreCase("dailySpin")) {

                    position = 6;

                } else if (type.equalsIgnoreCase("hotOffer")) {

                    position = 4;

                } else if (type.equalsIgnoreCase("installApp")) {

                    position = 0;

                } else if (type.equalsIgnoreCase("openApp")) {

                    return;

                } else if (type.equalsIgnoreCase("updateApp")) {

                    showUpdateDialog();
                    return;

                } else {
                    return;
                }
                // Behaves like a drawer tap, except that the list's selected highlight is not
                // moved.
                selectDrawerItem(position);
            }
        }
    }

    public void setUpDrawer() {
        findViewById(R.id.relUserInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile uses position 11 and is reached through this header rather than
                // through a list row.
                selectDrawerItem(11);
            }
        });

        drawerRecyclerView = (RecyclerView) findViewById(R.id.left_drawer);
        drawerItemList = new ArrayList<>();
        drawerItems = getResources().getStringArray(R.array.arrDrawerItems);
        // Entries 1 and 2 show coin amounts from prefs, 0 when unset, giving "Free 0 coins"; the
        // array must hold at least three items.
        drawerItems[1] = "Free " + AppPrefs.getInstance().getInt("socialPont", 0) + " coins";
        drawerItems[2] = "Free " + AppPrefs.getInstance().getInt("referFriend", 0) + " coins";
        // Icons are read by the same index as labels, so both arrays must be in the same order; a
        // missing icon gives -1.
        TypedArray drawerIcons = getResources().obtainTypedArray(R.array.arrDrawerIcons);

        for (int i = 0; i < drawerItems.length; i++) {
            // Only the first item starts selected.
            drawerItemList.add(new DrawerItem(drawerItems[i], drawerIcons.getResourceId(i, -1), (i == 0)));
        }

        drawerAdapter = new DrawerAdapter(this, drawerItemList, new ItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Afterwards exactly one item, the tapped one, is selected; the adapter is
                // refreshed before the click is dispatched.
                for (int j = 0; j < drawerItemList.size(); j++) {

                    DrawerItem item = drawerItemList.get(j);
                    if (pos == j) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }

                    drawerItemList.set(j, item);
                }
                drawerAdapter.notifyDataSetChanged();
                selectDrawerItem(pos);
            }
        });

        drawerRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        drawerRecyclerView.setAdapter(drawerAdapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        // No toolbar is passed, so the toggle only follows drawer events; both overridden
        // callbacks just call super.
        android.support.v7.app.ActionBarDrawerToggle mDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
        HomeFragment fragment = new HomeFragment();
        // A home screen restored after a configuration change is kept, not stacked with another.
        if (getSupportFragmentManager().findFragmentById(R.id.mainAppFramelayout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.mainAppFramelayout, fragment).commit();
        }

    }

    /**
     * Its View parameter matches a layout onClick handler; it only opens the drawer, never closes
     * it.
     */
    public void openCloseDrawer(View btn) {
        AppUtils.playClickSound(this, btn);
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }


    /**
     * Reached from drawer position 7; the rate button dismisses and then opens the store listing,
     * the close button only dismisses.
     */
    public void showRateUsDialog() {

        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_rate_us);
        dialog.findViewById(R.id.ivBtnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(MainActivity.this, v);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ivBtnRateUs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(MainActivity.this, v);
                dialog.dismiss();
                openPlayStore();

            }
        });

        dialog.show();
    }

    /**
     * The shared text is the share message, a newline and the store link from resources, with the
     * app name as subject, offered through a chooser.
     */
    public void shareApp() {
        String appName = getString(R.string.app_name);
        String play_store_app_path = getString(R.string.playstore_link);
        String shareMsg = getString(R.string.txt_share_app_msg) + " \n" + play_store_app_path;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share_via)));
    }

    /**
     * Called once from onCreate: sets the AdManager thresholds, records a launch, then lets
     * AdManager decide whether its rate dialog shows.
     */
    public void initAds() {
        AdManager.getInstance((Context) this).setDaysThreshold(0).setLaunchCountThreshold(3).setReminderDays(2).setForceShow(false).recordLaunch();
        AdManager.showRateDialogIfNeeded(this);
    }
}
