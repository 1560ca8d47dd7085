/*
 * Lists notifications in a RecyclerView, each row showing a title derived from the notification
 * type and the message text. onCreateViewHolder inflates row_notification into a
 * NotificationViewHolder that finds its two text views once. onBindViewHolder fills them from the
 * NotificationItem at that position, using titleFor for the title. Rows have no click handling.
 */
package com.valrinex.spintowin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.model.NotificationItem;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {

    Activity activity;
    private List<NotificationItem> items;

    public NotificationAdapter(Activity activity, List<NotificationItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Compares ignoring case, so "DAILYSPIN" and "dailySpin" both map to "Daily Spin
     * Notification"; a type outside the five known codes is shown as-is. Because equalsIgnoreCase
     * is called on type, a null type throws NullPointerException.
     */
    private String titleFor(String type) {
        if (type.equalsIgnoreCase("dailySpin")) {
            return "Daily Spin Notification";
        } else if (type.equalsIgnoreCase("hotOffer")) {
            return "Hot Offer Notification";
        } else if (type.equalsIgnoreCase("installApp")) {
            return "Install App Notification";
        } else if (type.equalsIgnoreCase("openApp")) {
            return "Open App Notification";
        } else if (type.equalsIgnoreCase("updateApp")) {
            return "Update App Notification";
        } else {
            return type;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast is valid because every holder comes from inflateViewHolder, which ignores
        // viewType and always builds a NotificationViewHolder.
        populateViewHolder((NotificationViewHolder) holder, position);
    }

    public void populateViewHolder(NotificationViewHolder holder, final int position) {
        final NotificationItem item = items.get(position);
        holder.typeText.setText(titleFor(item.getType()));
        holder.descriptionText.setText(item.getMessage());
    }

    public NotificationViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification, parent, false);
        return new NotificationViewHolder((ViewGroup) itemView);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public TextView descriptionText;

        public NotificationViewHolder(ViewGroup itemView) {
            super(itemView);

            typeText = (TextView) itemView.findViewById(R.id.tvType);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDiscription);
        }
    }
}
