/*
 * Lists designations: each row shows an image loaded from the bean's URL, and the bean's status
 * picks the status icon and whether a "使用中" label or a badge is shown. addDesignations appends
 * items and redraws. onBindViewHolder fills each row and tags it with its position. onClick,
 * shared by every row, hands that position to the ItemClickListener, whose code can fetch the bean
 * with getDesignation.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.content.business.bean.DesignationInfo;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class DesignationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<DesignationInfo.DataBean.ListBean> designations = new ArrayList<>();
    private ItemClickListener listener = null;
    private Context context;

    public DesignationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends to what is already shown; no method in this class removes items.
     */
    public void addDesignations(List<DesignationInfo.DataBean.ListBean> ds) {
        this.designations.addAll(ds);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag read here is the position stored in onBindViewHolder.
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        //all normal
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.da, parent, false);
        RecyclerView.ViewHolder viewHolder = new DesignationViewHolder(layoutView);
        layoutView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DesignationInfo.DataBean.ListBean d = designations.get(position);
        final DesignationViewHolder viewHolder = (DesignationViewHolder) holder;
        // The context must be an Activity for this cast to succeed.
        ImageLoader.load((Activity) context, viewHolder.avatarView, d.getImg());
        // Status 0 shows the label, 1 hides both label and badge, and 2 shows only the badge. Each
        // branch sets both views because holders are reused; any other status leaves the previous
        // row's settings.
        if (d.getStatus() == 0) { //使用中
            viewHolder.badgeView.setVisibility(View.GONE);
            viewHolder.statusText.setText("使用中");
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(R.drawable.lp);

        } else if (d.getStatus() == 1) {
            viewHolder.badgeView.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.lr);

        } else if (d.getStatus() == 2) {
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
            viewHolder.statusIcon.setImageResource(R.drawable.lq);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return designations.size();
    }

    public DesignationInfo.DataBean.ListBean getDesignation(int position) {
        return designations.get(position);
    }


    public interface ItemClickListener {
        public void onItemClick(View v, int position);
    }


    /**
     * Looks up the three images and the status text once, when the row is created.
     */
    public class DesignationViewHolder extends RecyclerView.ViewHolder {
        public ImageView statusIcon, badgeView, avatarView;
        public TextView statusText;

        public DesignationViewHolder(View itemView) {
            super(itemView);
            statusIcon = (ImageView) itemView.findViewById(R.id.gv);
            badgeView = (ImageView) itemView.findViewById(R.id.gx);
            avatarView = (ImageView) itemView.findViewById(R.id.gt);
            statusText = (TextView) itemView.findViewById(R.id.tk);
        }
    }
}
