/*
 * Lists dividend-pig records in a RecyclerView. `setData` replaces the list and `addData` appends
 * a page, and both end in a full refresh. The bind step fills three text views per row from one
 * `ProfitCatItemInfo`.
 */
package com.alvotro.content.business.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvotro.content.business.bean.ProfitCatItemInfo;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

/** Users who got a dividend pig: name, how many, and when. */
public class ProfitCatAdapter extends RecyclerView.Adapter<ProfitCatAdapter.Holder> {

    private final List<ProfitCatItemInfo> items = new ArrayList<>();

    /**
     * Clears first and then reuses `addData`, so a replacement costs one refresh. A null list
     * leaves the adapter empty.
     */
    public void setData(List<ProfitCatItemInfo> data) {
        items.clear();
        addData(data);
    }

    /**
     * A null page adds nothing but still refreshes the whole list.
     */
    public void addData(List<ProfitCatItemInfo> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because the RecyclerView attaches the row itself. The parent is
        // passed so the row's layout params resolve.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profit_cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ProfitCatItemInfo item = items.get(position);
        holder.name.setText(item.nick_name);
        // The count is put into a sentence: count 3 shows "领取了3只分红猪".
        holder.count.setText("领取了" + item.count + "只分红猪");
        holder.time.setText(item.timeStr);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView count;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            // The ids `sq`, `tw` and `tu` are held once per row, so binding does no view lookups.
            name = (TextView) itemView.findViewById(R.id.sq);
            count = (TextView) itemView.findViewById(R.id.tw);
            time = (TextView) itemView.findViewById(R.id.tu);
        }
    }
}
