/*
 * Lists the recruitable pigs in a RecyclerView. `setData` replaces both the rows and the
 * `showEmpty` mode together and then refreshes everything, so every row's button text and selected
 * state always match one mode. Button taps are passed on as adapter positions through the
 * listener, and the listener uses `getItem` to reach the row's data.
 */
package com.alvotro.content.business.dialog.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotro.content.business.bean.RecruitItemBean;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pigs that can be recruited as feeders. While the feeder slot is empty (showEmpty) each row
 * offers "招募"; while a recruit runs the rows show "招募中" and their taps still reach the listener.
 */
public class RecruitAdapter extends RecyclerView.Adapter<RecruitAdapter.ItemHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<RecruitItemBean> items = new ArrayList<>();
    /**
     * The mode shared by all rows. It changes only through `setData`, which also rebinds every
     * row.
     */
    private boolean showEmpty;
    /**
     * Read at tap time, so setting it after binding still reaches rows that are already shown.
     */
    private OnItemClickListener listener;

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView infoText;
        final TextView recruitButton;

        ItemHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.recruit_item_name);
            infoText = itemView.findViewById(R.id.recruit_item_info);
            recruitButton = itemView.findViewById(R.id.recruit_item_button);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to the caller's
     * list do not show until `setData` is called again. A null list gives an empty adapter in the
     * chosen mode.
     */
    public void setData(List<RecruitItemBean> list, boolean showEmpty) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        this.showEmpty = showEmpty;
        notifyDataSetChanged();
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public RecruitItemBean getItem(int position) {
        // Returns null instead of throwing when the position is out of range. For example, the -1
        // that `getAdapterPosition` gives for a row being removed comes back as null.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, int position) {
        RecruitItemBean item = items.get(position);
        // Null names become empty strings. For example, level 3 with name "花花" shows "Lv.3 花花",
        // and with a null name it shows "Lv.3 ".
        holder.nameText.setText("Lv." + item.pig_level + " " + (item.pig_name == null ? "" : item.pig_name));
        holder.infoText.setText((item.user_name == null ? "" : item.user_name) + " " + (item.get_time == null ? "" : item.get_time));
        holder.recruitButton.setText(showEmpty ? "招募" : "招募中");
        // The selected state follows the mode, so the button drawable can show the two modes
        // differently.
        holder.recruitButton.setSelected(showEmpty);
        holder.recruitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read when the tap happens, not when the row is bound,
                    // because a recycled or moved row's bound position would be out of date.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
