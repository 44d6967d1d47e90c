/*
 * Lists PlacardListInfo.ListBean entries. Each row shows an icon chosen by level, a cover image
 * fetched by level, a "Lv.N name" title, a recruit count line and one of two buttons. setItems
 * swaps the list and rebinds everything, and onBindViewHolder picks images and button visibility
 * from the item and tags the row with its position. Taps on the row go through onClick to the item
 * listener with that tag. Taps on the two buttons go to the status listener with a flag and the
 * bound position. getItem reads from the same list.
 */
package com.alvotro.content.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotro.content.business.bean.PlacardListInfo;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class PlacardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PlacardListInfo.ListBean> items = new ArrayList<>();
    private PlacardItemClickListener itemClickListener = null;
    /**
     * Receives false from the primary button and true from the secondary one; while null, button
     * taps do nothing.
     */
    private PlacardStatusListener statusListener = null;

    public class PlacardViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView coverIcon;
        public RelativeLayout primaryButtonLayout;
        public RelativeLayout secondaryButtonLayout;
        public TextView titleView;
        public TextView summaryView;

        public PlacardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.g6);
            coverIcon = itemView.findViewById(R.id.hd);
            primaryButtonLayout = itemView.findViewById(R.id.m7);
            secondaryButtonLayout = itemView.findViewById(R.id.m8);
            titleView = itemView.findViewById(R.id.sq);
            summaryView = itemView.findViewById(R.id.ts);
        }
    }

    public interface PlacardItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface PlacardStatusListener {
        void onStatusClick(Boolean isLeave, int position);
    }

    public PlacardAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null input is treated as an empty list, so the adapter ends up cleared.
     */
    public void setItems(List<PlacardListInfo.ListBean> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        items.clear();
        items.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setStatusListener(PlacardStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dl, parent, false);
        PlacardViewHolder holder = new PlacardViewHolder(itemView);
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PlacardListInfo.ListBean item = items.get(position);
        PlacardViewHolder viewHolder = (PlacardViewHolder) holder;
        // Levels fall into three buckets: below 31, 31 to 60, and 61 or more, each with its own
        // icon. For example, level 45 fails the first test and passes the second.
        if (item.getPig_level() < 31) {
            ImageLoader.loadResource(context, viewHolder.icon, R.drawable.rc);
        } else if (item.getPig_level() < 61) {
            ImageLoader.loadResource(context, viewHolder.icon, R.drawable.rb);
        } else {
            ImageLoader.loadResource(context, viewHolder.icon, R.drawable.rd);
        }
        // The cover image address is built from the level number, so each level maps to its own
        // image.
        ImageLoader.loadUrl(context, viewHolder.coverIcon,
                "https://static.example/img/pig_" + item.getPig_level() + ".png");
        viewHolder.titleView.setText("Lv." + item.getPig_level() + " " + item.getPig_name());
        // Reads as "N people are recruiting", with N from getRecruit_num.
        viewHolder.summaryView.setText("有" + item.getRecruit_num() + "人正在招募");
        // Status 1 shows only the secondary button and status 2 only the primary one.
        if (item.getStatus() == 1) {
            viewHolder.primaryButtonLayout.setVisibility(View.GONE);
            viewHolder.secondaryButtonLayout.setVisibility(View.VISIBLE);
        } else if (item.getStatus() == 2) {
            viewHolder.secondaryButtonLayout.setVisibility(View.GONE);
            viewHolder.primaryButtonLayout.setVisibility(View.VISIBLE);
        }
        // New listeners are set on each bind so that the captured position matches the item now
        // bound to this reused holder.
        viewHolder.primaryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onStatusClick(false, position);
                }
            }
        });
        viewHolder.secondaryButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusListener != null) {
                    statusListener.onStatusClick(true, position);
                }
            }
        });
        // Read back by onClick as the row position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Reads straight from the list, so a position outside it throws IndexOutOfBoundsException.
     */
    public PlacardListInfo.ListBean getItem(int position) {
        return items.get(position);
    }

}
