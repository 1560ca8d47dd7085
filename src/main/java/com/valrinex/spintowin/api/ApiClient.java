package com.valrinex.spintowin.api;

import android.content.Context;
import android.util.Log;

import com.b.a.a.a_2;
import com.b.a.a.c_2;
import com.b.a.a.q;
import com.valrinex.spintowin.customSupport.AppPrefs;

public class ApiClient {
    private static a_2 client = new a_2();

    private static String buildUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppPrefs.getInstance().getString("baseUrl", ""));
        stringBuilder.append(url);
        return stringBuilder.toString();
    }

    public static void setTimeout() {
        client.a(120000);
    }

    public static void getWithToken(Context context, String url, q params, c_2 handler) {
        setTimeout();
        try {
            getTokenClient();
            client.a(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static a_2 getFormClient() {
        client.a("Content-Type", "application/x-www-form-urlencoded");
        return client;
    }

    public static void getForm(Context context, String url, q params, c_2 handler) {
        setTimeout();
        try {
            getFormClient();
            client.a(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static a_2 getAuthClient() {
        Log.e("TAG", "Token : <hidden>");
        client.a("Content-Type", "application/x-www-form-urlencoded");
        client.a("token", AppPrefs.getInstance().getString("userToken", ""));
        return client;
    }

    public static void postForm(Context context, String url, q params, c_2 handler) {
        setTimeout();
        try {
            getFormClient();
            client.b(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static a_2 getTokenClient() {
        Log.e("TAG", "Token : <hidden>");
        client.a("token", AppPrefs.getInstance().getString("userToken", ""));
        return client;
    }

    public static void postWithToken(Context context, String url, q params, c_2 handler) {
        setTimeout();
        try {
            getAuthClient();
            client.b(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
