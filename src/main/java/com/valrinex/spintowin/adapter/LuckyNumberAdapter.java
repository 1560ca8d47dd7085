/*
 * Shows a given array of number strings as tappable rows and reports which one was picked after a
 * short delay. Each LuckyNumberViewHolder is created by inflateViewHolder from row_lucky_number.
 * On a tap it plays AppUtils.playClickAnimation, then a Handler hands the tapped index to the
 * ItemClickListener one second later. Binding only sets the row's text from numbers.
 */
package com.valrinex.spintowin.adapter;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.AppUtils;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.listener.ItemClickListener;

public class LuckyNumberAdapter extends RecyclerView.Adapter {

    Activity activity;
    String[] numbers;
    ItemClickListener listener;

    public LuckyNumberAdapter(Activity activity, String[] numbers, ItemClickListener listener) {
        this.activity = activity;
        this.numbers = numbers;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return numbers.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        populateViewHolder((LuckyNumberViewHolder) holder, position);
    }

    public void populateViewHolder(LuckyNumberViewHolder holder, final int position) {
        final String number = numbers[position];
        holder.numberText.setText(number);
    }

    public LuckyNumberViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lucky_number, parent, false);
        return new LuckyNumberViewHolder((ViewGroup) itemView);
    }

    public class LuckyNumberViewHolder extends RecyclerView.ViewHolder {
        public CustomTextView numberText;

        public LuckyNumberViewHolder(ViewGroup itemView) {
            super(itemView);

            numberText = (CustomTextView) itemView.findViewById(R.id.tvLuckyNumber);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The animation starts right away on the tapped view, so it runs during the
                    // delay before the listener acts.
                    AppUtils.playClickAnimation(activity, view);
                    // The position is read at the click; the listener is notified one second later
                    final int position = getAdapterPosition();
                    // Handler() binds to the Looper of the thread that creates it, here the main
                    // thread running onClick, so the Runnable also runs on the main thread. Each
                    // tap posts its own Runnable, so two quick taps notify the listener twice. The
                    // listener is checked for null only when the Runnable runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onItemClick(position);
                            }
                        }
                    }, 1000);
                }
            });

        }
    }
}
