/*
 * Startup screen that plays looping animations while it decides where to go next. It stores a base
 * URL from the native library the first time. It then either fetches app settings from the server
 * or, once a fetch has succeeded on an earlier launch, just waits 4 seconds. A successful fetch
 * saves feature values and coin settings in AppPrefs, clears the "isUpdateAvail" flag and moves on
 * at once; request failures and offline starts move on after the delay. openNextScreen sends users
 * with no stored name and email to login and everyone else to the main screen.
 */
package com.valrinex.spintowin;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.model.DashboardResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    ImageView animationView;
    AnimationDrawable splashFrames;
    ObjectAnimator wheelAnimator;

    static {
        // Loads the native library when the class loads, before any instance exists, so the native
        // method below can bind.
        System.loadLibrary("native-lib");
    }

    /**
     * Implemented in native code. onCreate stores its result only when no base URL is saved yet.
     */
    public native String getBaserUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The native value is read only while "baseUrl" is empty, so a saved value is kept on
        // later launches.
        if (AppPrefs.getInstance().getString("baseUrl", "").isEmpty()) {
            AppPrefs.getInstance().putString("baseUrl", getBaserUrl());
        }
        animationView = findViewById(R.id.imageAnimation);
        BitmapDrawable archerImage1 = (BitmapDrawable) getResources().getDrawable(R.drawable.top_board_1);
        BitmapDrawable archerImage2 = (BitmapDrawable) getResources().getDrawable(R.drawable.top_board_2);
        BitmapDrawable archerImage3 = (BitmapDrawable) getResources().getDrawable(R.drawable.top_board_3);


        // Three frames at 150 ms each give a 450 ms cycle, and setOneShot(false) makes it loop
        // indefinitely.
        splashFrames = new AnimationDrawable();
        splashFrames.addFrame(archerImage1, 150);
        splashFrames.addFrame(archerImage2, 150);
        splashFrames.addFrame(archerImage3, 150);
        splashFrames.setOneShot(false);

        animationView.setBackgroundDrawable(splashFrames);
        Animation animFadeIn = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.slide_in_up_splash_banner);
        animFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        splashFrames.start();
        animationView.startAnimation(animFadeIn);
        //Wheel Animation
        ImageView wheelView = findViewById(R.id.ivCenterWheel);

        // Turns the wheel once every 2000 ms at constant speed and repeats without end.
        wheelAnimator = ObjectAnimator.ofFloat(wheelView, "rotation", 0f, 360f);
        wheelAnimator.setDuration(2000);
        wheelAnimator.setInterpolator(new LinearInterpolator());
        wheelAnimator.setRepeatCount(Animation.INFINITE);
        wheelAnimator.start();

        // The flag defaults to true, so a first launch always fetches settings. It becomes false
        // only after a successful fetch; from then on, launches skip the request and use the 4 s
        // delay.
        if (AppPrefs.getInstance().getBoolean("isUpdateAvail", true)) {
            loadAppSettings();
        } else {
            scheduleNextScreen();
        }
    }

    private void loadAppSettings() {
        if (ApiCalls.isNetworkAvailable(this)) {
            ApiCalls.fetchAppsSettings(R.string.internet_connection_error_text, this, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                    super.onFailure(statusCode, headers, str, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    AppUtils.showToast(SplashActivity.this, str);
                    // A failed request still leaves the splash after the usual delay, using
                    // whatever settings are already stored.
                    scheduleNextScreen();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);
                    try {
                        if (response.getBoolean("success")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<DashboardResponse>() {
                            }.getType();
                            DashboardResponse dashboardModel = gson.fromJson(response.toString(), type);

                            // Each value is stored under its own key exactly as written here, for
                            // example "socialPont". Code that reads these values must use the same
                            // strings.
                            AppPrefs.getInstance().putInt("socialPont", dashboardModel.getData().getSocialPoint());
                            AppPrefs.getInstance().putInt("referFriend", dashboardModel.getData().getReferFriend());
                            AppPrefs.getInstance().putInt("installApps", dashboardModel.getData().getInstallApps());
                            AppPrefs.getInstance().putInt("hotOffer", dashboardModel.getData().getHotOffer());
                            AppPrefs.getInstance().putInt("dailyCheckIn", dashboardModel.getData().getDailyCheckIn());
                            AppPrefs.getInstance().putInt("withdraw", dashboardModel.getData().getWithdraw());
                            // The coin count and earning rate arrive as strings and are parsed to
                            // long before storing, so they must be plain integers.
                            AppPrefs.getInstance().putLong("coinscount", Long.parseLong(dashboardModel.getData().getCoinsCount()));
                            AppPrefs.getInstance().putLong("earningpercoins", Long.parseLong(dashboardModel.getData().getEarningPerCoins()));
                            AppPrefs.getInstance().putString("currency", dashboardModel.getData().getCurrency());
                            // Clearing the flag here, after all values are saved, is what makes
                            // later launches skip this request.
                            AppPrefs.getInstance().putBoolean("isUpdateAvail", false);
                            // On success the next screen opens immediately, without the 4 s delay.
                            openNextScreen();
                        } else {
                            // When the success flag is false, this branch only shows the server's
                            // message.
                            AppUtils.showToast(SplashActivity.this, "" + response.getString("message"));
                        }
                    } catch (JSONException e) {
                        try {
                            AppUtils.showToast(SplashActivity.this, "" + response.getString("message"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                        e.printStackTrace();
                    }
                }
            });
        } else {
            AppUtils.showToast(SplashActivity.this, getString(R.string.internet_connection_error_text));
            scheduleNextScreen();
        }
    }

    private void scheduleNextScreen() {
        // The Handler is created on the main thread, so openNextScreen runs there after 4000 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                openNextScreen();
            }
        }, 4000L);
    }

    private void openNextScreen() {
        Intent myIntent;
        // Login is chosen only when both the stored name and the stored email are empty. If either
        // one is set, the main screen opens.
        if (TextUtils.isEmpty(AppPrefs.getInstance().getString("userName", "")) &&
                TextUtils.isEmpty(AppPrefs.getInstance().getString("userEmail", ""))) {
            myIntent = new Intent(this, LoginActivity.class);
        } else {
            myIntent = new Intent(this, MainActivity.class);
        }
        // Clearing the task removes the splash from the back stack, so pressing back on the next
        // screen does not return here. finish() also ends this activity.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }
}
