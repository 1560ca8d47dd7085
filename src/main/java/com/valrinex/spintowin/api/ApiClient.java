/*
 * Sends GET and POST requests through one static AsyncHttpClient shared by every call, building
 * each URL from the baseUrl preference plus a path. Each public request method resets the timeout,
 * calls a get*Client helper that adds headers to that shared client, and then issues the request.
 * Any exception thrown along the way is turned into a failure callback on the given handler.
 * Headers are added to the shared client rather than to a single request, so a header set by one
 * call is still present on later calls.
 */
package com.valrinex.spintowin.api;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.valrinex.spintowin.customSupport.AppPrefs;

public class ApiClient {
    /**
     * One client for the whole process; the timeout and headers set on it apply to every request
     * that follows.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Joins the saved baseUrl preference and the path with no separator, so each path starts with
     * a slash, as in /MobileAPI/GetPoints.
     */
    private static String buildUrl(String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(AppPrefs.getInstance().getString("baseUrl", ""));
        stringBuilder.append(url);
        return stringBuilder.toString();
    }

    /**
     * 120000 ms is a 120-second timeout, applied again before every request.
     */
    public static void setTimeout() {
        client.setTimeout(120000);
    }

    public static void getWithToken(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        setTimeout();
        try {
            getTokenClient();
            client.get(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Status 0 with null headers and body reports a failure that never got a server
            // response, delivering ex to the handler's failure callback.
            handler.sendFailureMessage(0, null, null, ex);
        }
    }

    public static AsyncHttpClient getFormClient() {
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        return client;
    }

    public static void getForm(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        setTimeout();
        try {
            getFormClient();
            client.get(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendFailureMessage(0, null, null, ex);
        }
    }

    /**
     * Sets both the form content type and the token header; the token is read from the userToken
     * preference on each call, so a newly saved token is used.
     */
    public static AsyncHttpClient getAuthClient() {
        Log.e("TAG", "Token : <hidden>");
        client.addHeader("Content-Type", "application/x-www-form-urlencoded");
        client.addHeader("token", AppPrefs.getInstance().getString("userToken", ""));
        return client;
    }

    public static void postForm(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        setTimeout();
        try {
            getFormClient();
            client.post(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendFailureMessage(0, null, null, ex);
        }
    }

    /**
     * Adds only the token header; getWithToken relies on this before its GET.
     */
    public static AsyncHttpClient getTokenClient() {
        Log.e("TAG", "Token : <hidden>");
        client.addHeader("token", AppPrefs.getInstance().getString("userToken", ""));
        return client;
    }

    public static void postWithToken(Context context, String url, RequestParams params, ResponseHandlerInterface handler) {
        setTimeout();
        try {
            getAuthClient();
            client.post(context, buildUrl(url), params, handler);
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.sendFailureMessage(0, null, null, ex);
        }
    }
}
