/*
 * Lists apps offered for installation, each row showing the app name, its coin reward, a fixed
 * instruction text and an icon that Glide loads from item.getAppIcon. RecyclerView creates rows
 * through inflateViewHolder, which builds an InstallAppViewHolder that finds its views and
 * forwards row taps as an index to the ItemClickListener. onBindViewHolder then fills the holder
 * from the items list.
 */
package com.valrinex.spintowin.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrinex.spintowin.R;
import com.valrinex.spintowin.listener.ItemClickListener;
import com.valrinex.spintowin.model.InstallAppItem;

import java.util.List;

public class InstallAppAdapter extends RecyclerView.Adapter {

    Activity activity;
    ItemClickListener listener;
    private List<InstallAppItem> items;

    public InstallAppAdapter(Activity activity, List<InstallAppItem> items, ItemClickListener listener) {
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
        populateViewHolder((InstallAppViewHolder) holder, position);
    }

    public void populateViewHolder(InstallAppViewHolder holder, final int position) {
        final InstallAppItem item = items.get(position);
        holder.appName.setText(item.getName());
        // A reward of 50 shows as "+50 Coins".
        holder.rewardPoints.setText("+" + item.getPoints() + " Coins");
        // Read from the Activity's resources on each bind, so every row gets the same text.
        holder.description.setText(activity.getString(R.string.install_and_open_app));
        // Glide first shows a thumbnail at half the full size, then cross-fades to the full image.
        // DiskCacheStrategy.ALL keeps both the source and the resized image on disk, so rebinding
        // a recycled row can load from cache. Tying the request to activity ends it with that
        // Activity's lifecycle.
        Glide.with(activity).load(item.getAppIcon()).thumbnail(0.5F).crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.icon);

    }

    public InstallAppViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_install_application, parent, false);
        return new InstallAppViewHolder((ViewGroup) itemView);
    }

    public class InstallAppViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public TextView rewardPoints;
        public ImageView icon;
        public TextView description;

        public InstallAppViewHolder(ViewGroup itemView) {
            super(itemView);

            appName = (TextView) itemView.findViewById(R.id.tvAppName);
            rewardPoints = (TextView) itemView.findViewById(R.id.tvInstallRewardPoint);
            description = (TextView) itemView.findViewById(R.id.tvAppDiscription);
            icon = (ImageView) itemView.findViewById(R.id.ivAppIcon);

            // The index comes from getAdapterPosition() when the click happens, so it stays right
            // after rows are recycled.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition returns RecyclerView.NO_POSITION when the row has no
                        // current adapter position, such as just after removal, and that value is
                        // passed on unchanged.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
