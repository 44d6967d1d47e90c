/*
 * Shows a list of certificate tasks as rows with a count, a coin amount and a claim button whose
 * label and selected state follow the task's status. setTaskList replaces the whole list and
 * redraws it. onBindViewHolder fills each row and stores its position in the row's tag, which
 * onClick reads back to report row taps. Taps on the claim button go to the ClaimListener with the
 * task's status, position, coin and id, so the listener decides what a claim means for each
 * status.
 */
package com.alvotro.content.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alvotro.content.business.bean.CertificateInfo;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * The adapter keeps its own list. Callers' items are copied into it, so later changes to the
     * caller's list don't show until setTaskList is called again.
     */
    private List<CertificateInfo.TaskListBean> taskList = new ArrayList<>();
    private ItemClickListener clickListener = null;
    private ClaimListener claimListener = null;
    private Context context;

    public CertificateAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list is treated as empty, so passing null clears every row.
     */
    public void setTaskList(List<CertificateInfo.TaskListBean> task_list) {
        if (null == task_list) {
            task_list = new ArrayList<>();
        }
        this.taskList.clear();
        taskList.addAll(task_list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // The tag is the Integer stored by onBindViewHolder; the cast unboxes it into the row
            // position.
            clickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setClaimListener(ClaimListener lis) {
        this.claimListener = lis;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.d9, parent, false);
        RecyclerView.ViewHolder viewHolder = new TaskViewHolder(layoutView);
        // One listener serves every row; the position comes from the view tag rather than from a
        // per-row object.
        layoutView.setOnClickListener(this);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CertificateInfo.TaskListBean task = taskList.get(position);
        final TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // Appending "" passes a String, so setText shows the value as text even when it is a
        // number, rather than reading it as a resource id.
        viewHolder.numText.setText(task.getNum() + "");
        viewHolder.coinText.setText(task.getCoin() + "");
        // Only status 2 marks the button as selected. A status outside 1 to 3 leaves the recycled
        // button with the text and state of the row it showed before.
        switch (task.getStatus()) {
            case 1: //未完成
                viewHolder.claimButton.setSelected(false);
                viewHolder.claimButton.setText("未完成");
                break;
            case 2: //可领取
                viewHolder.claimButton.setSelected(true);
                viewHolder.claimButton.setText("领取");
                break;
            case 3: //已领取
                viewHolder.claimButton.setSelected(false);
                viewHolder.claimButton.setText("已领取");
                break;
        }
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // row, so the callback reports this row's task and position.
        viewHolder.claimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("2".equals(task.getStatus())) {
                    task.setStatus(3);
                }
                notifyDataSetChanged();
                if (claimListener != null) {
                    claimListener.onClaim(task.getStatus(), position, task.getCoin(), task.getId());
                }
            }
        });
        // Read back by onClick to turn a row tap into a position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

    public CertificateInfo.TaskListBean getTask(int position) {
        return this.taskList.get(position);
    }

    public interface ClaimListener {
        void onClaim(int type, int index, int coin, int taskId);//type 1:未完成 2:可领取 3:已领取
    }

    //click
    public interface ItemClickListener {
        public void onItemClick(View v, int position);
    }


    /**
     * Finds the button and the two text views once, when the row is created, so binding does not
     * search the view tree again.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public Button claimButton;
        public TextView numText, coinText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            claimButton = (Button) itemView.findViewById(R.id.bq);
            numText = (TextView) itemView.findViewById(R.id.sq);
            coinText = (TextView) itemView.findViewById(R.id.su);
        }
    }
}
