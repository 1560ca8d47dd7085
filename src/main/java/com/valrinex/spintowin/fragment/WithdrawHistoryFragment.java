/*
 * Lists the user's withdrawal history fetched from the server, newest first, with a progress bar
 * while loading and a "not found" text when there is nothing to show. onCreateView starts the load
 * through refresh, and loadHistory calls ApiCalls.fetchWithdrawLogs. Each overridden callback,
 * failures and JSON errors included, ends in displayHistory, which sets the visibility of the
 * list, the empty text and the progress bar. Without a network connection no request is made, and
 * the empty text and a toast are shown at once.
 */
package com.valrinex.spintowin.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.adapter.WithdrawHistoryAdapter;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.model.ActivityResponse;
import com.valrinex.spintowin.model.WithdrawItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawHistoryFragment extends BaseFragment {
    ProgressBar progressBar;
    RecyclerView recyclerView;
    TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wallet_history_list, container, false);
        // Stays hidden until a load finishes with no items.
        this.emptyText = (TextView) view.findViewById(R.id.tvDataNotFound);
        this.emptyText.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recWalletHistory);
        // The list is vertical and not reversed; the newest-first order comes from displayHistory.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false));
        refresh();
        return view;
    }

    /**
     * Each call sends a new request and, on success, replaces the adapter.
     */
    public void refresh() {
        loadHistory();
    }

    /**
     * These override the base fragment's ad callbacks; this screen does nothing with them.
     */
    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }

    private void loadHistory() {
        if (ApiCalls.isNetworkAvailable(this.activity)) {
            ApiCalls.fetchWithdrawLogs(R.string.internet_connection_error_text, this.activity, new JsonHttpResponseHandler() {
                public void onStart() {
                    // The spinner stays visible until displayHistory hides it.
                    WithdrawHistoryFragment.this.progressBar.setVisibility(View.VISIBLE);
                    super.onStart();
                }

                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    WithdrawHistoryFragment.this.displayHistory(null);
                    // responseString is either the text passed from the other onFailure overload
                    // or the raw error body.
                    AppUtils.showToast(WithdrawHistoryFragment.this.activity, responseString);
                }

                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Turns a JSON error into text: a body with "message" gives that message, a
                    // null body gives the throwable's toString, and a body without "message" gives
                    // "" from optString.
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }

                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);
                    try {
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean, which lands in the catch below and shows the empty state.
                        if (response.getBoolean("success")) {
                            Type type = new TypeToken<ActivityResponse>() {
                            }.getType();
                            // The whole JSON object is re-parsed into ActivityResponse and
                            // only its item list is shown.
                            WithdrawHistoryFragment.this.displayHistory(((ActivityResponse) new Gson().fromJson(response.toString(), type)).getData());
                            return;
                        }
                        WithdrawHistoryFragment.this.displayHistory(null);
                    } catch (JSONException e) {
                        WithdrawHistoryFragment.this.displayHistory(null);
                        e.printStackTrace();
                    }
                }
            });
            return;
        }
        this.emptyText.setVisibility(View.VISIBLE);
        this.progressBar.setVisibility(View.GONE);
        AppUtils.showToast(this.activity, getString(R.string.internet_connection_error_text));
    }

    private void displayHistory(List<WithdrawItem> list) {
        // A null list and an empty list both lead to the empty state.
        if (list == null || list.size() <= 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            // newest entries first
            Collections.reverse(list);
            // The reverse above changes the caller's list in place, and a new adapter is created
            // on each display.
            this.recyclerView.setAdapter(new WithdrawHistoryAdapter(this.activity, list));
            this.emptyText.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.VISIBLE);
        }
        // This runs on every path, so the spinner never stays up after a result.
        this.progressBar.setVisibility(View.GONE);
    }
}
