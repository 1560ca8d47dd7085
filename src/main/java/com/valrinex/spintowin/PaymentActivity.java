/*
 * Lets the user turn the stored coin balance into a payout request. onCreate shows the balance
 * from "userTotalCoins" and a value derived from it. It also wires the back button and two buttons
 * that each open a dialog for one payout method. Each dialog checks connectivity and its single
 * input field, then closes and calls submitRedeem, which sends the withdrawal request while a
 * progress dialog is shown. On a successful reply the local balance is set to "0", RESULT_OK is
 * returned to the caller and the screen finishes; other replies only show a toast.
 */
package com.valrinex.spintowin;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.model.MessageResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends AppCompatActivity {

    /**
     * Bound and set once in onCreate. It is not refreshed later, because a successful request
     * finishes the activity.
     */
    CustomTextView currentCoinsView;
    /**
     * Created anew in each request's onStart and dismissed by whichever callback ends that
     * request.
     */
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        currentCoinsView = (CustomTextView) findViewById(R.id.tvCurrentCoins);
        currentCoinsView.setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));
        // parseLong needs the stored balance to be a plain integer string. The default "0" covers
        // a missing value.
        Long coins = Long.valueOf(Long.parseLong(AppPrefs.getInstance().getString("userTotalCoins", "0")));
        // Redeemable amount for the current coin balance
        double redeemCoins = coins * 0.014;

        CustomTextView redeemCoinsText = (CustomTextView) findViewById(R.id.tvRedeemCoins);
        // The shown value is coins × 0.014 / 1000 with three decimals. For example, 5000 coins
        // give 70.0, then 0.07, shown as "0.070". String.format uses the default locale, so some
        // locales print a comma as the decimal separator.
        redeemCoinsText.setText(String.format("%.3f", redeemCoins / 1000));

        // Both card amounts show the raw coin count, not the derived value above.
        CustomTextView redeemCoinViewPaypal = (CustomTextView) findViewById(R.id.tvCardAmount1);
        redeemCoinViewPaypal.setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));


        CustomTextView redeemCoinViewPaytm = (CustomTextView) findViewById(R.id.tvCardAmount2);
        redeemCoinViewPaytm.setText(AppPrefs.getInstance().getString("userTotalCoins", "0"));

        // Back plays the click animation first, then does the normal back navigation.
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.playClickAnimation(PaymentActivity.this, v);
                onBackPressed();
            }
        });

        findViewById(R.id.tvRedeemWithPaypal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaypalDialog();
            }
        });

        findViewById(R.id.tvRedeemWithPaytm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaytmDialog();
            }
        });
    }

    /**
     * Builds the email-based payout dialog. It is cancelable, so back closes it without sending
     * any request.
     */
    private void showPaypalDialog() {
        final Dialog dialog = new Dialog(PaymentActivity.this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_redeem_with_paypal);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;

        // The content is sized to 90% of the screen width and centered; for example, 1080 px
        // becomes 972 px. The cast requires linRedeemDialog's parent to be a FrameLayout. The
        // params object is edited in place, which takes effect because the dialog hasn't been laid
        // out yet.
        int dialogWindowWidth = (int) (displayWidth * 0.9f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.linRedeemDialog).getLayoutParams();
        layoutParams.width = dialogWindowWidth;
        layoutParams.gravity = Gravity.CENTER;

        final AppCompatEditText text = (AppCompatEditText) dialog.findViewById(R.id.etEmailAddress);


        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvRedeemWithPaypal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connectivity first, then a non-empty email. The dialog
                // stays open on either failure so the user can try again. A valid entry closes the
                // dialog and passes the email with an empty mobile number.
                if (ApiCalls.isNetworkAvailable(PaymentActivity.this)) {
                    if (!TextUtils.isEmpty(text.getText().toString())) {
                        dialog.dismiss();
                        submitRedeem(true, "", text.getText().toString());
                    } else {
                        AppUtils.showToast(PaymentActivity.this, getString(R.string.txt_enter_your_email_address_and_try_again));
                    }
                } else {
                    AppUtils.showToast(PaymentActivity.this, getString(R.string.internet_connection_error_text));
                }
            }
        });

        dialog.show();
    }

    /**
     * Uses the same dialog setup and sizing as the email dialog. The difference is that the input
     * is a mobile number and the request goes out with the other payout method.
     */
    private void showPaytmDialog() {
        final Dialog dialog = new Dialog(PaymentActivity.this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_redeem_with_paytm);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int displayWidth = displaymetrics.widthPixels;

        int dialogWindowWidth = (int) (displayWidth * 0.9f);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.linRedeemDialog).getLayoutParams();
        layoutParams.width = dialogWindowWidth;
        layoutParams.gravity = Gravity.CENTER;

        final AppCompatEditText text = (AppCompatEditText) dialog.findViewById(R.id.etMobileNo);


        dialog.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tvRedeemWithPayTm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApiCalls.isNetworkAvailable(PaymentActivity.this)) {
                    // Requires at least 10 characters of any kind, so "98765" is rejected and
                    // "9876543210" passes. The number is passed with an empty email.
                    if (!TextUtils.isEmpty(text.getText().toString()) && text.getText().toString().length() >= 10) {
                        dialog.dismiss();
                        submitRedeem(false, text.getText().toString(), "");
                    } else {
                        AppUtils.showToast(PaymentActivity.this, getString(R.string.txt_enter_your_mobile_no_and_try_again));
                    }
                } else {
                    AppUtils.showToast(PaymentActivity.this, getString(R.string.internet_connection_error_text));
                }
            }
        });

        dialog.show();
    }

    /**
     * isPaypal picks which of the two method names is sent. Each caller fills exactly one of
     * mobileNo and emailAddress and leaves the other empty. The network check is repeated here,
     * and without a connection only a toast is shown.
     */
    private void submitRedeem(boolean isPaypal, String mobileNo, String emailAddress) {
        if (ApiCalls.isNetworkAvailable(PaymentActivity.this)) {
            ApiCalls.requestWithdraw(R.string.internet_connection_error_text, PaymentActivity.this, isPaypal ? "Paypal" : "Paytm", mobileNo, emailAddress, new JsonHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog = new ProgressDialog(PaymentActivity.this);
                    progressDialog.setMessage(getString(R.string.txt_please_wait));
                    progressDialog.setCancelable(false);
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);
                    try {
                        // A true success field is the only path that changes state. Missing fields
                        // or fields of the wrong type throw JSONException into the catch block.
                        if (response.getBoolean("success")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<MessageResponse>() {
                            }.getType();
                            MessageResponse messageResponse = gson.fromJson(response.toString(), type);

                            AppUtils.showToast(PaymentActivity.this, messageResponse.getMessage());
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }

                            // The local balance is set to zero rather than read from the reply.
                            // RESULT_OK tells the calling screen that a withdrawal was accepted
                            // before this screen closes.
                            AppPrefs.getInstance().putString("userTotalCoins", "0");
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                                progressDialog.dismiss();
                            }
                            // When the success flag is false, the whole raw JSON reply is shown as
                            // the toast text, not a parsed message.
                            AppUtils.showToast(PaymentActivity.this, response.toString());
                        }
                    } catch (JSONException e) {
                        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                            progressDialog.dismiss();
                        }
                        AppUtils.showToast(PaymentActivity.this, response.toString());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String str, Throwable throwable) {
                    super.onFailure(statusCode, headers, str, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showToast(PaymentActivity.this, str);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // JSON error bodies are passed to the string overload with the body's message,
                    // or with the throwable's text when there is no body. That overload dismisses
                    // the dialog and shows the text.
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }
            });
        } else {
            AppUtils.showToast(PaymentActivity.this, getString(R.string.internet_connection_error_text));
        }
    }
}
