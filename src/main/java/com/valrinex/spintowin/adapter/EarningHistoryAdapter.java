/*
 * Lists earning history entries in a RecyclerView, one row per CoinHistoryItem with a description,
 * a formatted date and a point count. onCreateViewHolder inflates row_wallet_earning_history into
 * an EarningHistoryViewHolder, and onBindViewHolder fills it. Binding turns the item's type code
 * into a readable label through labelFor and its timestamp into text through AppUtils.formatDate.
 * Every row layout holds a header section, but only the first row shows it.
 */
package com.valrinex.spintowin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.model.CoinHistoryItem;

import java.util.List;

public class EarningHistoryAdapter extends RecyclerView.Adapter {

    Activity activity;
    private List<CoinHistoryItem> items;

    public EarningHistoryAdapter(Activity activity, List<CoinHistoryItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Matches the type code against a fixed set of known codes, ignoring case, so "SPIN" and
     * "spin" both become "Wheel Spin"; any unknown code is returned unchanged. type must not be
     * null, because equalsIgnoreCase is called on it.
     */
    private String labelFor(String type) {
        if (type.equalsIgnoreCase("FacebookPageLiked")) {
            return "Facebook page liked";
        } else if (type.equalsIgnoreCase("GooglePlusPageLiked")) {
            return "Google plus page liked";
        } else if (type.equalsIgnoreCase("InstagramPageLiked")) {
            return "Instagram page liked";
        } else if (type.equalsIgnoreCase("TwitterPageLiked")) {
            return "Twitter page liked";
        } else if (type.equalsIgnoreCase("InstallApp")) {
            return "Application installation";
        } else if (type.equalsIgnoreCase("spin")) {
            return "Wheel Spin";
        } else if (type.equalsIgnoreCase("DailyCheckIn")) {
            return "Daily Check In";
        } else if (type.equalsIgnoreCase("HotOffer")) {
            return "Hot Offer";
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
        populateViewHolder((EarningHistoryViewHolder) holder, position);
    }

    public void populateViewHolder(EarningHistoryViewHolder holder, final int position) {
        // Both branches are needed because holders are recycled: a holder first bound at position
        // 0 would keep its header visible at a later position unless it is set to GONE here.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }

        final CoinHistoryItem item = items.get(position);
        holder.descriptionText.setText(labelFor(item.getType()));
        holder.dateText.setText(AppUtils.formatDate(item.getCreatedDateTime()));
        // Appending to a String makes the argument a CharSequence, so setText shows the value
        // instead of reading an int as a string resource id.
        holder.coinsText.setText(item.getPoints() + "");
    }

    public EarningHistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wallet_earning_history, parent, false);
        return new EarningHistoryViewHolder((ViewGroup) itemView);
    }

    public class EarningHistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout header;
        public TextView descriptionText;
        public TextView dateText;
        public TextView coinsText;

        public EarningHistoryViewHolder(ViewGroup itemView) {
            super(itemView);

            header = (LinearLayout) itemView.findViewById(R.id.linHeader);
            descriptionText = (TextView) itemView.findViewById(R.id.tvDiscription);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            coinsText = (TextView) itemView.findViewById(R.id.tvCoins);
        }
    }
}
