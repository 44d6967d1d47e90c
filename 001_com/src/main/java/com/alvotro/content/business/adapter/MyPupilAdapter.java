/*
 * Lists invited users in a RecyclerView with one row layout, showing a nickname, an avatar and an
 * action button. The button's look depends on a single status shared by all rows. Status 2 turns
 * it into an activate reminder that reports the user and the row position to the registered
 * OnActivateListener. Any other status shows an activated label with a listener that does nothing.
 * updatePupils sets that status together with the data, so a change of status redraws every row.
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

import com.alvotro.content.business.bean.MyInvitationListInfo;
import com.alvotro.lib.common.image.ImageLoader;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class MyPupilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public interface OnActivateListener {
    /**
     * @param pupil    带学员详细信息
     * @param position 点击item位置
     */
    void onActivate(MyInvitationListInfo.DataBean.InviteeaccidBean pupil, int position);
  }

  private List<MyInvitationListInfo.DataBean.InviteeaccidBean> pupils = new ArrayList<>();
  private Context context;
  private OnActivateListener listener;
  /**
   * One status for the whole list, set by each updatePupils call and read back through getStatus.
   */
  private int status;

  public MyPupilAdapter(Context context) {
    this.context = context;
  }

  /**
   * A null list is treated as empty, so isClear with null only clears the rows. The status is
   * stored before the redraw, so every row binds with the new value.
   */
  public void updatePupils(List<MyInvitationListInfo.DataBean.InviteeaccidBean> pupils, int status, boolean isClear) {
    if (pupils == null) {
      pupils = new ArrayList<>();
    }
    this.status = status;
    if (isClear) {
      this.pupils.clear();
    }
    this.pupils.addAll(pupils);
    notifyDataSetChanged();
  }

  public int getStatus() {
    return status;
  }

  public void setOnActivateListener(OnActivateListener listener) {
    this.listener = listener;
  }

  public void clearPupils() {
    this.pupils.clear();
    notifyDataSetChanged();

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.de, parent, false);
    RecyclerView.ViewHolder holder = new PupilHolder(view);
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final MyInvitationListInfo.DataBean.InviteeaccidBean pupil = pupils.get(position);
    final PupilHolder pupilHolder = (PupilHolder) holder;
    // Concatenating with "" means a null nickname reaches setText as the text null rather than as
    // a null value.
    pupilHolder.nickname.setText("" + pupil.getNickname());
    pupilHolder.activeTime.setText(pupil.getActivetime());
    ImageLoader.loadWithDefault((Activity) context, pupilHolder.avatar, pupil.getFigureurl(), R.drawable.ic_default_head);

    if (status == 2) {
      pupilHolder.actionButton.setText("提醒激活");
      pupilHolder.actionButton.setTextColor(0xFFFFFFFF);
      pupilHolder.actionButton.setBackgroundResource(R.drawable.no);
      // The listener field is read at click time, so a listener set after binding still works, and
      // the click is skipped when there is no listener.
      pupilHolder.actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) {
            listener.onActivate(pupil, position);
          }
        }
      });
    } else {
      pupilHolder.actionButton.setBackgroundResource(R.color.f6);
      pupilHolder.actionButton.setText("已激活");
      pupilHolder.actionButton.setTextColor(0xFFFF9D01);
      // This empty listener replaces any reminder listener that a recycled holder kept from a
      // status 2 bind, so taps do nothing.
      pupilHolder.actionButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
      });
    }
    holder.itemView.setTag(position);
  }

  @Override
  public int getItemCount() {
    return pupils.size();
  }

  public class PupilHolder extends RecyclerView.ViewHolder {
    public TextView nickname;
    public TextView activeTime;
    public ImageView avatar;
    public TextView actionButton;

    public PupilHolder(View itemView) {
      super(itemView);
      nickname = (TextView) itemView.findViewById(R.id.sq);
      avatar = (ImageView) itemView.findViewById(R.id.h4);
      activeTime = (TextView) itemView.findViewById(R.id.tu);
      actionButton = (TextView) itemView.findViewById(R.id.tf);
      // The active time view is hidden for every row here, so the text set in onBindViewHolder
      // stays hidden.
      activeTime.setVisibility(View.GONE);
    }

  }
}
