/*
 * Wraps each server endpoint the app uses in a static method that first checks connectivity with
 * isNetworkAvailable, then builds the request parameters and passes them to ApiClient along with
 * the caller's response handler. The ApiClient variant chosen decides whether the stored user
 * token goes in a header. Points, spin count, total points, withdraw logs and FCM token updates
 * use the token variants. Login, withdraw, settings and the apps list use the form variants. With
 * no network the request is not sent, a toast with the errorTextId string is shown, and the
 * handler gets no callback.
 */
package com.valrinex.spintowin.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;

public class ApiCalls {
    /**
     * Requests page 1 with a page size of 1000, so one call returns up to 1000 point entries;
     * ApiClient prefixes the path with the stored base URL and adds the token header.
     */
    public static void fetchPoints(int errorTextId, Activity activity, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("pageNo", 1);
            params.put("size", 1000);
            ApiClient.getWithToken(activity, "/MobileAPI/GetPoints", params, jsonResponseHandler);
            return;
        }
        // Offline branch: nothing reaches the handler, so a caller waiting on it gets neither a
        // success nor a failure callback.
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * Sends the spin count and the millisecond value as posted form fields, with the user token
     * header added by postWithToken.
     */
    public static void updateSpinCount(int errorTextId, Activity activity, Long millisecond, int spinCount, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("millisecond", millisecond);
            params.put("spincount", spinCount);
            ApiClient.postWithToken(activity, "/MobileAPI/UpdateSpinCount", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void addPoints(int errorTextId, Activity activity, String points, String type, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("points", points);
            params.put("type", type);
            // appversion is the fixed value 4 on every points request; it is not read from the
            // installed package.
            params.put("appversion", 4);
            ApiClient.postWithToken(activity, "/MobileAPI/Points", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * Withdraw goes through postForm, which sets only the form content type on the shared client
     * and adds no token header itself.
     */
    public static void requestWithdraw(int errorTextId, Activity activity, String source, String mobileNo, String emailId, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("source", source);
            params.put("mobileno", mobileNo);
            params.put("email", emailId);
            ApiClient.postForm(activity, "/MobileAPI/Withdraw", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * The locale argument is sent under the key source. The current Firebase instance-ID token is
     * read at call time and sent as pushtoken.
     */
    public static void login(int errorTextId, Activity activity, String name, String emailId, String referCode, String locale, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("name", name);
            params.put("email", emailId);
            params.put("source", locale);
            params.put("invitation_code", referCode);
            params.put("pushtoken", FirebaseInstanceId.getInstance().getToken());
            ApiClient.postForm(activity, "/MobileAPI/Login", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * Takes a Context rather than an Activity so the messaging service can call it with the
     * application context; otherwise it is a plain token-header post.
     */
    public static void updateFcmToken(int errorTextId, Context context, String token, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(context)) {
            RequestParams params = new RequestParams();
            params.put("pushtoken", token);
            ApiClient.postWithToken(context, "/MobileAPI/UpdateFcmToken", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast(context, context.getString(errorTextId));
    }

    /**
     * Reports online only when a network whose type name is WIFI or MOBILE (case ignored) says
     * isConnected. Any other type is ignored, so a device connected only through, for example,
     * Ethernet returns false.
     */
    public static boolean isNetworkAvailable(Context mContext) {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
        // The string connectivity is the value of Context.CONNECTIVITY_SERVICE, so the cast yields
        // the ConnectivityManager.
        for (NetworkInfo netInfo : ((ConnectivityManager) mContext.getSystemService("connectivity")).getAllNetworkInfo()) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected()) {
                    wifiAvailable = true;
                }
            }
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE") && netInfo.isConnected()) {
                mobileAvailable = true;
            }
        }
        if (wifiAvailable || mobileAvailable) {
            return true;
        }
        return false;
    }

    /**
     * Same paging as fetchPoints: page 1 with size 1000, sent with the token header.
     */
    public static void fetchWithdrawLogs(int errorTextId, Activity activity, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            RequestParams params = new RequestParams();
            params.put("pageNo", 1);
            params.put("size", 1000);
            ApiClient.getWithToken(activity, "/MobileAPI/GetWithdrawlogs", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * Settings and the apps list are fetched with an empty parameter set and no token header.
     */
    public static void fetchAppsSettings(int errorTextId, Activity activity, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getForm(activity, "/MobileAPI/GetAppsSettings", new RequestParams(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    /**
     * Total points needs no parameters but does send the token header.
     */
    public static void fetchTotalPoints(int errorTextId, Activity activity, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getWithToken(activity, "/MobileAPI/GetTotalPoints", new RequestParams(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void fetchAppsList(int errorTextId, Activity activity, JsonHttpResponseHandler jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getForm(activity, "/MobileAPI/GetAppsList", new RequestParams(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }
}
