/*
 * Shows the stored notification list in a vertical RecyclerView, reusing the wallet history layout
 * and its empty-state text.
 */
package com.valrinex.spintowin.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.adapter.NotificationAdapter;
import com.valrinex.spintowin.customSupport.AppPrefs;
import com.valrinex.spintowin.model.NotificationItem;

import java.util.Collections;
import java.util.List;

/**
 * The push messages received so far, newest first, or the empty text when there are none.
 */
public class NotificationFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_wallet_history_list, container, false);
        // The data comes from local preferences, not the network, so the spinner is hidden
        // straight away.
        view.findViewById(R.id.progressBar).setVisibility(View.GONE);

        List<NotificationItem> items = AppPrefs.getInstance().getTaskList("notificationList");
        // Reverses the list in place, so an oldest-first stored list reads newest first: items A,
        // B, C stored in that order show as C, B, A.
        Collections.reverse(items);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recWalletHistory);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new NotificationAdapter(activity, items));
        // The list and the empty text are both decided from the same reversed list.
        view.findViewById(R.id.tvDataNotFound).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdRewarded() {
    }
}
