/*
 * Base screen logic that credits coins for a user action through a server call and then may show a
 * full-screen interstitial ad. rewardCoins posts the amount and shows a blocking progress dialog
 * until the reply arrives. On success it appends an entry to the history list kept in AppPrefs,
 * stores the server's new total under "userTotalCoins" and redraws coinsText. The interstitial is
 * created in onCreate, so rewardCoins must not run before it. showInterstitialAd only loads an ad,
 * and each closed ad starts loading the next one.
 */
package com.valrinex.spintowin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.model.CoinHistoryItem;
import com.valrinex.spintowin.model.CoinsResponse;
import com.valrinex.spintowin.model.MessageResponse;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRewardActivity extends AppCompatActivity {
    /**
     * Optional label for the balance. refreshCoinsView skips it while it is null, so a screen
     * without a balance view can still call rewardCoins.
     */
    public CustomTextView coinsText;
    public String pendingAction = "";
    public int actionCount = 0;
    public InterstitialAd interstitialAd;
    /**
     * Recreated in each request's onStart and shared by all handler callbacks of this activity, so
     * it refers to the dialog of the most recent request.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here with only the ad unit id set. No ad is loaded until showInterstitialAd
        // runs, so isLoaded() is false on the first reward handled by this activity instance.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads a banner into the given view. Devices whose ids are registered with addTestDevice get
     * test ads instead of live ones, and all other devices get normal ads.
     */
    public void loadBannerAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("695EE8E72AA92D1F4B42A6409AB6EEC3")
                .addTestDevice("16A47D85B5E43A6184FF643EBC79709F")
                .build();

        adView.loadAd(adRequest);
    }

    /**
     * Sends the reward for action to the server and handles the reply in the handler callbacks.
     * action is both the history entry type and the switch for ad frequency. coins is sent as a
     * decimal string, so 25 becomes "25".
     */
    public void rewardCoins(final String action, final int coins) {
        ApiCalls.addPoints(R.string.internet_connection_error_text, CoinRewardActivity.this, coins + "", action, new JsonHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // A new dialog is made for each request. It is non-cancelable, so the user can't
                // dismiss it before the server answers.
                progressDialog = new ProgressDialog(CoinRewardActivity.this);
                progressDialog.setMessage(getString(R.string.txt_please_wait));
                progressDialog.setCancelable(false);
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                super.onFailure(statusCode, headers, str, throwable);
                System.out.println("jsonresponseOrder:" + throwable);
                // Every exit path uses this guard, so the dialog is only dismissed while it is
                // showing and while the activity isn't finishing.
                if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                    progressDialog.dismiss();
                }
                AppUtils.showToast(CoinRewardActivity.this, str);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // JSON error bodies are passed on to the string overload. The body's message field
                // is used when there is a body (optString gives an empty string if the field is
                // missing), otherwise the throwable's text is used. That overload does the cleanup
                // and shows the toast.
                onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                System.out.println("jsonresponseOrder::" + response);
                try {
                    // getBoolean throws JSONException if success is missing or not a boolean,
                    // which lands in the catch block below.
                    if (response.getBoolean("success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<CoinsResponse>() {
                        }.getType();
                        CoinsResponse coinsResponse = gson.fromJson(response.toString(), type);

                        // The whole list is read, changed and written back. A null result starts
                        // an empty list, the new entry is appended and the full list is stored
                        // again.
                        ArrayList<CoinHistoryItem> coinHistoryItemList = AppPrefs.getInstance().getItemList("coinHistoryList");
                        if (coinHistoryItemList == null) {
                            coinHistoryItemList = new ArrayList<>();
                        }
                        CoinHistoryItem newHistoryItem = new CoinHistoryItem();
                        newHistoryItem.setType(action);
                        newHistoryItem.setPoints(coins + "");
                        newHistoryItem.setCreatedDateTime(AppUtils.currentTimestamp());
                        newHistoryItem.setEmail(AppPrefs.getInstance().getString("userEmail", ""));
                        coinHistoryItemList.add(newHistoryItem);
                        AppPrefs.getInstance().putItemList("coinHistoryList", coinHistoryItemList);
                        // The balance comes from the server's reply, not from adding coins
                        // locally. For example, a reply total of 1250 stores "1250", which
                        // refreshCoinsView then shows.
                        AppPrefs.getInstance().putString("userTotalCoins", coinsResponse.getData().getTotalCoins() + "");
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showToast(CoinRewardActivity.this, "You Earned " + coins + " Coins successfully");
                        refreshCoinsView();
                        // A check-in, matched ignoring case, tries an ad every time. If none is
                        // loaded yet, showInterstitialAd only starts a load, so nothing shows now
                        // and the ad waits for a later reward.
                        if (action.equalsIgnoreCase("DailyCheckIn")) {
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else
                                showInterstitialAd();
                        } else {
                            // Other actions show the interstitial every second time
                            int actionCount = AppPrefs.getInstance().getInt("otherUserActions", 0);
                            // The counter is read before it is incremented. Stored values 0, 1 and
                            // 2 give show, skip and show, and are saved back as 1, 2 and 3. It is
                            // kept in AppPrefs, so the count carries across calls.
                            if (actionCount % 2 == 0) {
                                if (interstitialAd.isLoaded()) {
                                    interstitialAd.show();
                                } else
                                    showInterstitialAd();
                            }
                            AppPrefs.getInstance().putInt("otherUserActions", ++actionCount);
                        }
                    } else {
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        // errorcode is optional, and without it the code stays 0, which matches
                        // neither case. Only 101 adds a step, the update dialog. 100 and any other
                        // value go straight to the message toast that follows in every case.
                        int errorCode = 0;
                        if (response.has("errorcode")) {
                            errorCode = response.getInt("errorcode");
                        }
                        switch (errorCode) {
                            case 100:
                                break;
                            case 101:
                                showUpdateDialog();
                        }
                        Gson gson = new Gson();
                        MessageResponse messageResponse = gson.fromJson(response.toString(), MessageResponse.class);
                        AppUtils.showToast(CoinRewardActivity.this, messageResponse.getMessage());
                    }
                } catch (JSONException e) {
                    // Reached when a field such as success is missing or has the wrong type. The
                    // dialog is still dismissed, and the message field is shown if it can be read;
                    // otherwise only stack traces are printed.
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    try {
                        AppUtils.showToast(CoinRewardActivity.this, "" + response.getString("message"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Prompts the user to update the app. On API 21 and above the builder gets the Material alert
     * theme, and older versions use the default dialog theme.
     */
    private void showUpdateDialog() {
        AlertDialog.Builder alertDialogBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            alertDialogBuilder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this);
        }
        alertDialogBuilder.setTitle(R.string.txt_app_update)
                .setMessage(R.string.txt_app_update1)
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();
                        try {
                            // Opens this app's page in the store app by package name. If no app
                            // handles that URI scheme, the ActivityNotFoundException path opens
                            // the web page for the same package instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                }).show();
    }

    /**
     * Sets the listener and starts a load without showing anything. The ad is shown later by
     * rewardCoins once isLoaded() is true. Calling this again replaces the listener and requests a
     * fresh ad.
     */
    public void showInterstitialAd() {
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                // Loads a new ad as soon as one is closed, so the next reward can find isLoaded()
                // true.
                showInterstitialAd();
            }
        });

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("695EE8E72AA92D1F4B42A6409AB6EEC3")
                .addTestDevice("16A47D85B5E43A6184FF643EBC79709F")
                .build();
        interstitialAd.loadAd(adRequest);
    }

    public void refreshCoinsView() {
        if (coinsText != null) {
            // Shows the stored total, with "0" as the default when none is stored.
            coinsText.setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));
        }
    }
}
