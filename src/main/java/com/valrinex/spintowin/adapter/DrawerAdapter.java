/*
 * Shows a list of DrawerItem rows, each with an icon and a title, in a RecyclerView and reports
 * taps by index. RecyclerView calls onCreateViewHolder, which inflates row_drawer_item and builds
 * a DrawerViewHolder; that holder looks up its views once and attaches the click handler.
 * onBindViewHolder then fills the holder from items at the given position. The list passed in is
 * kept as the same reference, so the row count and bound data follow any later changes the caller
 * makes to it.
 */
package com.valrinex.spintowin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valrinex.spintowin.R;
import com.valrinex.spintowin.customSupport.CustomTextView;
import com.valrinex.spintowin.listener.ItemClickListener;
import com.valrinex.spintowin.model.DrawerItem;

import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter {

    Activity activity;
    ItemClickListener listener;
    private List<DrawerItem> items;

    public DrawerAdapter(Activity activity, List<DrawerItem> items, ItemClickListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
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
        // The cast holds because inflateViewHolder is the only factory, and it always returns a
        // DrawerViewHolder whatever viewType is.
        populateViewHolder((DrawerViewHolder) holder, position);
    }

    public void populateViewHolder(DrawerViewHolder holder, final int position) {
        final DrawerItem item = items.get(position);
        // getIcon is passed to setImageResource, so it must be a drawable resource id.
        holder.icon.setImageResource(item.getIcon());
        holder.title.setText(item.getTitle());
    }

    public DrawerViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_drawer_item, parent, false);
        return new DrawerViewHolder((ViewGroup) itemView);
    }

    public class DrawerViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public CustomTextView title;

        public DrawerViewHolder(ViewGroup itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.ivDrawerImage);
            title = (CustomTextView) itemView.findViewById(R.id.tvDrawerText);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition() is passed as the clicked index; the listener maps it
                        // back to items.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
