/*
 * Lays out PigInfo entries in which each entry's type picks one of three row kinds: a level header
 * for type 2, a blank placeholder for type -1, and a pig row with a price button for every other
 * type. setItems replaces the data and pads it with placeholder entries so the count is a multiple
 * of three. getItemViewType returns each entry's type; onCreateViewHolder uses it to choose the
 * layout, and onBindViewHolder branches on the holder's class. Only the price button is clickable:
 * it carries its position as a tag, which onClick passes to the listener.
 */
package com.alvotro.content.business.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.util.ResUtil;
import com.alvotro.content.business.bean.PigInfo;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<PigInfo> items = new ArrayList<>();
    private ShopItemClickListener itemClickListener = null;

    /**
     * Both price icons are sized once in the constructor to the same square dimension and reused
     * by every pig row.
     */
    private final Drawable priceIcon;
    private final Drawable goldPriceIcon;

    public interface ShopItemClickListener {
        void onItemClick(View view, int position);
    }

    public class PigViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView nameView;
        public TextView levelView;
        public Button priceButton;

        public PigViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gt);
            nameView = itemView.findViewById(R.id.sq);
            priceButton = itemView.findViewById(R.id.bx);
            levelView = itemView.findViewById(R.id.sb);
        }
    }

    public class PigLevelViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView levelView;

        public PigLevelViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.gt);
            levelView = itemView.findViewById(R.id.sb);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public ShopAdapter(Context context) {
        this.context = context;
        // One dimension serves as both width and height of each icon.
        int iconSize = ResUtil.getDimen(R.dimen.cq);
        priceIcon = ResUtil.getSizedDrawable(R.drawable.o4, iconSize, iconSize);
        goldPriceIcon = ResUtil.getSizedDrawable(R.drawable.r0, iconSize, iconSize);
    }

    public void setItems(List<PigInfo> dataList) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(dataList);
        // Pad with empty placeholder items so the count is a multiple of three
        int left = items.size() % 3;
        if (left != 0) {
            for (int i = 0; i < 3 - left; i++) {
                PigInfo pigInfo = new PigInfo();
                // Type -1 is what getItemViewType returns for these, so they get the blank
                // EmptyViewHolder layout.
                pigInfo.setType(-1);
                items.add(pigInfo);
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(ShopItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Entry types are used directly as view types, so any type other than 2 or -1 falls
        // through to the pig row layout.
        return items.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dw, parent, false);
            holder = new PigLevelViewHolder(itemView);
        } else if (viewType == -1) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dy, parent, false);
            holder = new EmptyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dx, parent, false);
            // The price button gets the adapter as its listener once per holder; the position
            // reaches onClick through the tag set at bind time.
            holder = new PigViewHolder(itemView);
            ((PigViewHolder) holder).priceButton.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PigInfo item = items.get(position);
        if (holder instanceof PigViewHolder) {
            PigViewHolder viewHolder = (PigViewHolder) holder;
            ImageLoader.loadImage((Activity) context, viewHolder.iconView, item.getImg());
            viewHolder.levelView.setText(item.getLevelStr());
            viewHolder.nameView.setText(item.getName());
            // Gold purchases show the gold icon with getBuy_gold as text; others show the regular
            // icon with getRealPrice.
            if (item.isIs_gold_buy()) {
                viewHolder.priceButton.setCompoundDrawables(goldPriceIcon, null, null, null);
                viewHolder.priceButton.setText(item.getBuy_gold() + "");
            } else {
                viewHolder.priceButton.setCompoundDrawables(priceIcon, null, null, null);
                viewHolder.priceButton.setText(item.getRealPrice());
            }
            // Types 0 and 3 get one button background and text color; all other pig-row types get
            // the other pair.
            if (item.getType() != 0 && item.getType() != 3) {
                viewHolder.priceButton.setTextColor(0xfffefefe);
                viewHolder.priceButton.setBackgroundResource(R.drawable.nm);
            } else {
                viewHolder.priceButton.setBackgroundResource(R.drawable.nk);
                viewHolder.priceButton.setTextColor(0xffffffff);
            }
            // onClick casts this tag to int to report the position.
            viewHolder.priceButton.setTag(position);
        } else if (holder instanceof PigLevelViewHolder) {
            PigLevelViewHolder levelViewHolder = (PigLevelViewHolder) holder;
            ImageLoader.loadImageWithColor((Activity) context, levelViewHolder.imageView, item.getImg(), 0xffecb454);
            levelViewHolder.levelView.setText(item.getLevelStr());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns null instead of throwing when the position is negative or past the end, so callers
     * must check. Placeholder entries are returned like any other.
     */
    public PigInfo getItem(int position) {
        if (position >= 0 && items.size() > position) {
            return items.get(position);
        }
        return null;
    }
}
