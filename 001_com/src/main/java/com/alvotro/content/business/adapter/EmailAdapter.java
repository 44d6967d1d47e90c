/*
 * Shows a mail list in which each bean carries its own view_type. Type 0 gives a normal row with
 * an HTML title and a fixed right icon, type 1 a divider, and any other value an empty-state row
 * whose title view ButterKnife binds. setEmails replaces the list and redraws. Normal and divider
 * rows forward taps through onClick to the ItemClickListener, using the position stored in their
 * tag.
 */
package com.alvotro.content.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvotro.content.business.bean.EmailInfo;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<EmailInfo.DataBean.ListBean> emails = new ArrayList<>();
    private ItemClickListener listener = null;
    private Context context;

    public EmailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current rows but still triggers a redraw.
     */
    public void setEmails(List<EmailInfo.DataBean.ListBean> emails) {
        if(null != emails){
            this.emails.clear();
            this.emails.addAll(emails);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView;
        RecyclerView.ViewHolder viewHolder = null;

        // viewType is the bean's view_type, passed through by getItemViewType.
        if (viewType == 1) {
            //divider
            layoutView = LayoutInflater.from(context).inflate(R.layout.db, parent, false);
            viewHolder = new DividerViewHolder(layoutView);
        } else if (viewType == 0) {
            //normal
            layoutView = LayoutInflater.from(context).inflate(R.layout.ds, parent, false);
            viewHolder = new NormalViewHolder(layoutView);
        } else {
            layoutView = LayoutInflater.from(context).inflate(R.layout.cv, parent, false);
            // Returned early, so the empty-state row skips setOnClickListener below and taps on it
            // are not reported.
            return new ItemEmptyHolder(layoutView);
        }
        layoutView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own view_type decides the row kind, so whatever fills the list must set it: 0
        // for mail, 1 for divider, anything else for the empty state.
        return emails.get(position).view_type;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EmailInfo.DataBean.ListBean email = emails.get(position);
        // Only normal rows need data. Divider and empty rows show their layout as is, though every
        // row is still tagged.
        if (email.view_type == 0) {
            //normal
            final NormalViewHolder viewHolder = (NormalViewHolder) holder;
            viewHolder.titleText.setText(Html.fromHtml(email.getTitle() == null ? "" : email.getTitle()));
            // Tips, icon and colour are set on every bind so a reused holder never keeps another
            // row's values.
            viewHolder.tipsText.setText("");
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setImageResource(R.drawable.o5);
            viewHolder.titleText.setTextColor(0xff914e00);
        }

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    public EmailInfo.DataBean.ListBean getEmail(int position) {
        return emails.get(position);
    }


    public interface ItemClickListener {
        public void onItemClick(View v, int position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView leftIcon, rightIcon;
        public TextView tipsText;

        public NormalViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tw);
            tipsText = (TextView) itemView.findViewById(R.id.tv);
            leftIcon = (ImageView) itemView.findViewById(R.id.h5);
            rightIcon = (ImageView) itemView.findViewById(R.id.hu);
        }
    }

    public class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the title view of the empty-state row, filled in by ButterKnife rather than by
     * findViewById.
     */
    class ItemEmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tw)
        TextView tvTitle;

        public ItemEmptyHolder(View layoutView) {
            super(layoutView);
            // ButterKnife.bind fills tvTitle through EmailAdapter$ItemEmptyHolder$$ViewBinder.
            ButterKnife.bind(this, layoutView);
        }
    }
}
