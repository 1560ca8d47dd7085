/*
 * Lists withdrawal records in a RecyclerView, one row per WithdrawItem showing its source, coin
 * amount and status. onCreateViewHolder inflates row_wallet_withdraw_history into a
 * WithdrawHistoryViewHolder that finds its views once. onBindViewHolder fills those views and
 * shows the header section, which every row layout holds, only on the first row.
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
import com.valrinex.spintowin.model.WithdrawItem;

import java.util.List;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter {

    Activity activity;
    private List<WithdrawItem> items;

    public WithdrawHistoryAdapter(Activity activity, List<WithdrawItem> items) {
        this.activity = activity;
        this.items = items;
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
        populateViewHolder((WithdrawHistoryViewHolder) holder, position);
    }

    public void populateViewHolder(WithdrawHistoryViewHolder holder, final int position) {
        // Both visibilities are set because holders are recycled; without the GONE branch, a
        // holder reused from position 0 would show the header again further down.
        if (position == 0) {
            holder.header.setVisibility(View.VISIBLE);
        } else {
            holder.header.setVisibility(View.GONE);
        }

        final WithdrawItem item = items.get(position);
        holder.methodText.setText(item.getSource());
        // Appending to a String makes the argument a CharSequence, so the coin amount is shown as
        // text and not passed to the resource-id overload of setText.
        holder.coinText.setText(item.getCoins() + "");
        holder.statusText.setText(item.getStatus());
    }

    public WithdrawHistoryViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_wallet_withdraw_history, parent, false);
        return new WithdrawHistoryViewHolder((ViewGroup) itemView);
    }

    public class WithdrawHistoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout header;
        public TextView methodText;
        public TextView coinText;
        public TextView statusText;

        public WithdrawHistoryViewHolder(ViewGroup itemView) {
            super(itemView);

            header = (LinearLayout) itemView.findViewById(R.id.linHeader);
            methodText = (TextView) itemView.findViewById(R.id.tvPMethod);
            coinText = (TextView) itemView.findViewById(R.id.tvCoin);
            statusText = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
