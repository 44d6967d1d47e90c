/*
 * Shows a list of PigAttrInfo entries, each row with a fixed badge, an icon, and a title and a
 * channel line built from HTML. setItems replaces the whole list and triggers a full rebind.
 * onBindViewHolder fills a row and stores its position as the item view's tag, which onClick reads
 * back to report the tapped position to the registered listener. The Context given to the
 * constructor must be an Activity, because both the holder and the binder cast it to one for image
 * loading.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.content.business.bean.PigAttrInfo;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class PigAttrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PigAttrInfo> items = new ArrayList<>();
    /**
     * Null until setOnItemClickListener is called; taps are ignored while it is null.
     */
    private PigAttrItemClickListener clickListener = null;

    /**
     * Built once with 15 and passed as the tag handler to every Html.fromHtml call, so all rows
     * share one instance.
     */
    private final FontSizeTagHandler imageGetter;

    public class PigAttrViewHolder extends RecyclerView.ViewHolder {

        public ImageView badge;
        public ImageView icon;
        public TextView titleView;
        public TextView channelView;

        public PigAttrViewHolder(View itemView) {
            super(itemView);
            badge = itemView.findViewById(R.id.gu);
            icon = itemView.findViewById(R.id.gt);
            titleView = itemView.findViewById(R.id.sq);
            channelView = itemView.findViewById(R.id.qn);
            // The badge image does not depend on the item, so it is loaded once when the holder is
            // created rather than on each bind.
            ImageLoader.display((Activity) context, badge, R.drawable.lv);
        }
    }

    public PigAttrAdapter(Context context) {
        this.context = context;
        imageGetter = new FontSizeTagHandler(15);
    }

    /**
     * A null list is treated as empty, so the adapter is cleared rather than left unchanged.
     */
    public void setItems(List<PigAttrInfo> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(dataList);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag is the position written in onBindViewHolder, cast back to int here.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(PigAttrItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.d8, parent, false);
        PigAttrViewHolder holder = new PigAttrViewHolder(itemView);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PigAttrInfo item = items.get(position);
        final PigAttrViewHolder viewHolder = (PigAttrViewHolder) holder;
        // Status 0 loads the icon with a color applied; any other status loads it as is.
        if (item.status == 0) {
            ImageLoader.loadImageWithColor((Activity) context, viewHolder.icon, item.res, -5226729);
        } else {
            ImageLoader.display((Activity) context, viewHolder.icon, item.res);
        }
        viewHolder.titleView.setText(Html.fromHtml(item.title, null, imageGetter));
        viewHolder.channelView.setText(Html.fromHtml(item.channel, null, imageGetter));
        // Recycled rows get a fresh tag here, so click positions stay in step with the item the
        // row now shows.
        viewHolder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PigAttrItemClickListener {
        void onItemClick(View view, int position);
    }

}
