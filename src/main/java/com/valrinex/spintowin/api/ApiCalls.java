package com.valrinex.spintowin.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.b.a.a.i;
import com.b.a.a.q;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.google.firebase.iid.FirebaseInstanceId;

public class ApiCalls {
    public static void fetchPoints(int errorTextId, Activity activity, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("pageNo", 1);
            params.a("size", 1000);
            ApiClient.getWithToken(activity, "/MobileAPI/GetPoints", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void updateSpinCount(int errorTextId, Activity activity, Long millisecond, int spinCount, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("millisecond", millisecond);
            params.a("spincount", spinCount);
            ApiClient.postWithToken(activity, "/MobileAPI/UpdateSpinCount", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void addPoints(int errorTextId, Activity activity, String points, String type, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("points", points);
            params.a("type", type);
            params.a("appversion", 4);
            ApiClient.postWithToken(activity, "/MobileAPI/Points", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void requestWithdraw(int errorTextId, Activity activity, String source, String mobileNo, String emailId, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("source", source);
            params.a("mobileno", mobileNo);
            params.a("email", emailId);
            ApiClient.postForm(activity, "/MobileAPI/Withdraw", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void login(int errorTextId, Activity activity, String name, String emailId, String referCode, String locale, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("name", name);
            params.a("email", emailId);
            params.a("source", locale);
            params.a("invitation_code", referCode);
            params.a("pushtoken", FirebaseInstanceId.a().e());
            ApiClient.postForm(activity, "/MobileAPI/Login", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void updateFcmToken(int errorTextId, Context context, String token, i jsonResponseHandler) {
        if (isNetworkAvailable(context)) {
            q params = new q();
            params.a("pushtoken", token);
            ApiClient.postWithToken(context, "/MobileAPI/UpdateFcmToken", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast(context, context.getString(errorTextId));
    }

    public static boolean isNetworkAvailable(Context mContext) {
        boolean wifiAvailable = false;
        boolean mobileAvailable = false;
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

    public static void fetchWithdrawLogs(int errorTextId, Activity activity, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            q params = new q();
            params.a("pageNo", 1);
            params.a("size", 1000);
            ApiClient.getWithToken(activity, "/MobileAPI/GetWithdrawlogs", params, jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void fetchAppsSettings(int errorTextId, Activity activity, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getForm(activity, "/MobileAPI/GetAppsSettings", new q(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void fetchTotalPoints(int errorTextId, Activity activity, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getWithToken(activity, "/MobileAPI/GetTotalPoints", new q(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }

    public static void fetchAppsList(int errorTextId, Activity activity, i jsonResponseHandler) {
        if (isNetworkAvailable(activity)) {
            ApiClient.getForm(activity, "/MobileAPI/GetAppsList", new q(), jsonResponseHandler);
            return;
        }
        AppUtils.showToast((Context) activity, activity.getString(errorTextId));
    }
}
