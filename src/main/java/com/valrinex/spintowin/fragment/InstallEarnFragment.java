/*
 * Loads a server list of reward apps, drops any the device already has, and shows the rest in a
 * list or an empty-state message. The fetch runs asynchronously through ApiCalls, Gson turns the
 * JSON into InstallAppItem objects, and every success or failure path ends in showApplications,
 * which also hides the spinner. Tapping an app stores its package name and points on the hosting
 * CoinRewardActivity, then opens its store page for a result, so the activity can pay out when the
 * user comes back. The views are bound in onCreateView, so reload must only be called after that.
 */
package com.valrinex.spintowin.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.msebera.android.httpclient.Header;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.valrinex.spintowin.CoinRewardActivity;
import com.valrinex.spintowin.FragmentViewActivity;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.adapter.InstallAppAdapter;
import com.valrinex.spintowin.api.ApiCalls;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.listener.ItemClickListener;
import com.valrinex.spintowin.model.AppListResponse;
import com.valrinex.spintowin.model.InstallAppItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallEarnFragment extends BaseFragment {

    /**
     * Bound in onCreateView and null before it; the network callbacks and reload write to these
     * views directly.
     */
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView emptyView;

    /**
     * The host activity must be a CoinRewardActivity, or these casts throw ClassCastException;
     * count is the tapped item's points, kept there until the store activity returns.
     */
    private void openPlayStore(String packageName, int count) {
        // Remember the chosen app so the activity can reward it when the store returns
        ((CoinRewardActivity) activity).pendingAction = packageName;
        ((CoinRewardActivity) activity).actionCount = count;

        // The market scheme is tried first; when no app handles it, ActivityNotFoundException
        // switches to the https page. The activity starts both requests, so the result goes to the
        // activity's onActivityResult, not to this fragment.
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)), FragmentViewActivity.installRequestCode);
        } catch (android.content.ActivityNotFoundException anfe) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)), FragmentViewActivity.installRequestCode);
        }
    }


    /**
     * A null or empty list shows the empty view instead; the spinner is hidden in both branches.
     */
    private void showApplications(final List<InstallAppItem> applications) {
        if (applications != null && applications.size() > 0) {
            // The list is reversed in place, and the click handler reads the same list, so adapter
            // positions still match items; for example, server order A, B, C shows as C, B, A, and
            // index 0 opens C.
            Collections.reverse(applications);
            InstallAppAdapter adapter = new InstallAppAdapter(activity, applications, new ItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    openPlayStore(applications.get(index).getPackageName(), applications.get(index).getPoints());
                }
            });

            recyclerView.setAdapter(adapter);

            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
    }


    /**
     * With no network, no request is sent: the empty state and a connection toast are shown
     * straight away.
     */
    private void loadApplications() {
        if (ApiCalls.isNetworkAvailable(activity)) {
            ApiCalls.fetchAppsList(R.string.internet_connection_error_text, activity, new JsonHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    super.onFailure(statusCode, headers, responseString, throwable);
                    System.out.println("jsonresponseOrder:" + throwable);
                    AppUtils.showToast(activity, responseString);
                    showApplications(null);
                }

                // The JSON error variant forwards to the string overload, using the server's
                // "message" field or else the throwable text, so both failure kinds end with the
                // same toast and empty state.
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                    onFailure(statusCode, headers, errorResponse == null ? "" + throwable : errorResponse.optString("message"), throwable);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    System.out.println("jsonresponseOrder::" + response);
                    try {
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean; the outer catch then shows the empty state.
                        if (response.getBoolean("success")) {
                            Gson gson = new Gson();

                            // The anonymous TypeToken subclass gives Gson the full type to build
                            // from the JSON text.
                            Type type = new TypeToken<AppListResponse>() {
                            }.getType();

                            // getData may be null, which the size check below treats like an empty
                            // list.
                            List<InstallAppItem> list = ((AppListResponse) gson.fromJson(response.toString(), type)).getData();

                            List<InstallAppItem> temp = new ArrayList<>();

                            if (list != null && list.size() > 0) {
                                for (int j = 0; j < list.size(); j++) {

                                    // Only offer apps that are not installed yet
                                    if (!AppUtils.isPackageInstalled(activity, list.get(j).getPackageName())) {
                                        temp.add(list.get(j));
                                    }
                                }
                            }

                            // An empty result, whether the server sent no apps or all of them are
                            // installed, gets both the empty view and a not-found toast.
                            if (temp.size() > 0) {
                                showApplications(temp);
                            } else {
                                showApplications(null);
                                AppUtils.showToast(activity, activity.getString(R.string.txt_earning_application_not_found_msg));
                            }

                        } else {
                            // When the server reports success false, its "message" is shown; if
                            // that field is missing, the exception is only logged and no toast
                            // appears.
                            showApplications(null);
                            try {
                                AppUtils.showToast(getActivity(), "" + response.getString("message"));
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        showApplications(null);
                        e.printStackTrace();
                    }
                }
            });

        } else {
            showApplications(null);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_install_earn, container, false);

        emptyView = (TextView) view.findViewById(R.id.tvDataNotFound);
        emptyView.setVisibility(View.GONE);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recInstallEarnApplication);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // The first fetch starts as soon as the views are bound, before the view is returned.
        loadApplications();
        return view;
    }


    /**
     * Puts the screen back to a spinner-only state before fetching again, so a stale list or empty
     * message is not left showing while the new request runs.
     */
    public void reload() {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        loadApplications();
    }
}
