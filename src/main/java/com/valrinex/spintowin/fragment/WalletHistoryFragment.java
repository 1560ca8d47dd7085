/*
 * Lists the user's coin earning history, reversing the stored order for display. It shows the list
 * cached under "coinHistoryList" in AppPrefs unless the cache is empty or the "callWalletApi" flag
 * asks for a refresh. In those cases it fetches from the server, replaces the cache and clears the
 * flag. Results from either source go through showHistory, which switches between the list and the
 * empty-state text. Only the no-network path sets the views directly.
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

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.adapter.EarningHistoryAdapter;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.model.CoinHistoryItem;
import com.valrinex.spintowin.model.HistoryResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletHistoryFragment extends BaseFragment {

    RecyclerView historyList;
    TextView emptyText;
    ProgressBar loadingBar;

    /**
     * Shows the items or the empty state, and hides the progress bar in every case. The list is
     * reversed in place, so the caller's list changes too. Entries appended oldest first, as
     * SpinFragment appends them, appear newest first.
     */
    private void showHistory(List<CoinHistoryItem> items) {

        if (items != null && items.size() > 0) {
            Collections.reverse(items);
            historyList.setAdapter(new EarningHistoryAdapter(activity, items));
            emptyText.setVisibility(View.GONE);
            historyList.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.GONE);
        }

        loadingBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_wallet_history_list, container, false);

        emptyText = (TextView) view.findViewById(R.id.tvDataNotFound);
        // Stays hidden until a load ends with no data.
        emptyText.setVisibility(View.GONE);
        loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);

        historyList = (RecyclerView) view.findViewById(R.id.recWalletHistory);
        historyList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        loadHistory();

        return view;
    }

    /**
     * Uses the cache only when it has entries and no refresh was requested through
     * "callWalletApi", which defaults to false. A missing or empty cache always triggers a fetch.
     */
    private void loadHistory() {

        List<CoinHistoryItem> coinHistoryList = AppPrefs.getInstance().getItemList("coinHistoryList");

        if (coinHistoryList != null && coinHistoryList.size() > 0) {
            boolean callWalletApi = AppPrefs.getInstance().getBoolean("callWalletApi", false);
            if (callWalletApi) {
                fetchHistory();
            } else {
                showHistory(coinHistoryList);
            }
        } else {
            fetchHistory();
        }
    }

    /**
     * A successful response replaces the cached list, clears the refresh flag and shows the list;
     * any failure shows the empty state.
     */
    private void fetchHistory() {
        if (ApiCalls.isNetworkAvailable(activity)) {

            //callwebService

            ApiCalls.fetchPoints(R.string.internet_connection_error_text, activity, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    // The progress bar appears when the request starts, and showHistory hides it
                    // on every outcome.
                    loadingBar.setVisibility(View.VISIBLE);
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);

                    showHistory(null);

                    AppUtils.showToast(activity, responseString);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    // Forwards JSON error bodies to the string handler, using the body's "message"
                    // or, when there is no body, the throwable's text. Both kinds of failure
                    // therefore end the same way.
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);

                    try {
                        boolean success = response.getBoolean("success");
                        if (success) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<HistoryResponse>() {
                            }.getType();

                            HistoryResponse historyResponse = gson.fromJson(response.toString(), type);
                            List<CoinHistoryItem> items = historyResponse.getData();

                            // Saved before showHistory reverses this same list in place.
                            AppPrefs.getInstance().putItemList("coinHistoryList", items);

                            // Clears the refresh flag so the next load uses this cache.
                            AppPrefs.getInstance().putBoolean("callWalletApi", false);

                            showHistory(items);

                        } else {
                            // A response with "success" false is shown as empty, with no message.
                            showHistory(null);
                        }
                    } catch (JSONException e) {
                        // A missing "success" field also ends in the empty state.
                        showHistory(null);
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // With no network, nothing is fetched and the empty text is shown; the list view keeps
            // its current visibility.
            emptyText.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            AppUtils.showToast(activity, getString(R.string.internet_connection_error_text));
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
