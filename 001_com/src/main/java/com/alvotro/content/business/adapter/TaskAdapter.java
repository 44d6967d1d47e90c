/*
 * Lists TaskInfo.DataBean.TaskBean entries, each with a name, a "done/total" progress text and
 * bar, a reward with an icon, and an action button whose label follows the task status. setItems
 * replaces the list and rebinds. onBindViewHolder fills a row and tags the action button with its
 * position. The button's listener is this adapter, set once in the holder constructor, so onClick
 * reports the tag to the item listener; taps elsewhere on the row are not handled.
 */
package com.alvotro.content.business.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alvotro.business.util.FormatUtil;
import com.alvotro.business.util.ResUtil;
import com.alvotro.content.business.bean.TaskInfo;
import com.alvotro.content.business.utils.BonusFormatter;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<TaskInfo.DataBean.TaskBean> items = new ArrayList<>();
    private TaskItemClickListener itemClickListener = null;

    /**
     * Field initializers run before the constructor body, so this size is ready when the three
     * icons are built from it.
     */
    private int iconSize = ResUtil.getDimen(R.dimen.ct);
    private final Drawable fortuneIcon;
    private final Drawable bonusIcon;
    private final Drawable cardIcon;

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView progressText;
        public ProgressBar progressBar;
        public TextView rewardView;
        public Button actionButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tw);
            rewardView = itemView.findViewById(R.id.s9);
            progressText = itemView.findViewById(R.id.t7);
            progressBar = itemView.findViewById(R.id.lb);
            actionButton = itemView.findViewById(R.id.c5);
            // Wired once per holder; each bind only changes the tag, so no new listener objects
            // are created.
            actionButton.setOnClickListener(TaskAdapter.this);
        }
    }

    public interface TaskItemClickListener {
        void onItemClick(View view, int position);
    }

    public TaskAdapter(Context context) {
        fortuneIcon = ResUtil.getSizedDrawable(R.drawable.o4, iconSize, iconSize);
        bonusIcon = ResUtil.getSizedDrawable(R.drawable.r0, iconSize, iconSize);
        cardIcon = ResUtil.getSizedDrawable(R.drawable.nq, iconSize, iconSize);
    }

    public void setItems(List<TaskInfo.DataBean.TaskBean> dataList) {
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

    public void setOnItemClickListener(TaskItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.e1, parent, false);
        TaskViewHolder holder = new TaskViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TaskInfo.DataBean.TaskBean item = items.get(position);
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        viewHolder.nameView.setText(item.getName());
        // Only the finished count is colored; with 2 of 5 done the text reads 2/5.
        String largeStr = "<font color='#F96900'>" + item.getFinish_times() + "</font>/" + item.getTotal_times();
        viewHolder.progressText.setText(Html.fromHtml(largeStr));
        // Fortune takes priority, then bonus. For example, fortune 0 and bonus 30 shows the
        // formatted bonus with the bonus icon, and when both are 0 the card count is shown with
        // the card icon.
        if (item.getFortune() > 0) {
            viewHolder.rewardView.setText(FormatUtil.format(item.getFortune()));
            viewHolder.rewardView.setCompoundDrawables(fortuneIcon, null, null, null);
        } else if (item.getBonus() > 0) {
            viewHolder.rewardView.setText(BonusFormatter.format(item.getBonus()));
            viewHolder.rewardView.setCompoundDrawables(bonusIcon, null, null, null);
        } else {
            viewHolder.rewardView.setText("0" + item.getCard());
            viewHolder.rewardView.setCompoundDrawables(cardIcon, null, null, null);
        }
        // Max is set before progress, so the new progress is checked against the new total rather
        // than the previous row's.
        viewHolder.progressBar.setMax(item.getTotal_times());
        viewHolder.progressBar.setProgress(item.getFinish_times());
        // Status 0 shows "未完成" (not finished) and 1 shows "领取" (claim), both on one background; 2
        // shows "已领取" (claimed) on the other.
        if (item.getStatus() == 0) {
            viewHolder.actionButton.setText("未完成");
            viewHolder.actionButton.setBackgroundResource(R.drawable.nk);
        } else if (item.getStatus() == 1) {
            viewHolder.actionButton.setText("领取");
            viewHolder.actionButton.setBackgroundResource(R.drawable.nk);
        } else if (item.getStatus() == 2) {
            viewHolder.actionButton.setText("已领取");
            viewHolder.actionButton.setBackgroundResource(R.drawable.nm);
        }
        // Read back in onClick as the row position.
        viewHolder.actionButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Reads straight from the list, so a position outside it throws.
     */
    public TaskInfo.DataBean.TaskBean getItem(int postion) {
        return items.get(postion);
    }

}
