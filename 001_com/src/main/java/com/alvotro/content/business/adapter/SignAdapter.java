/*
 * Shows a row of sign-in days from SignInfo.DataBean.ConfigBean entries; the last entry uses a
 * separate layout and shows a chest label instead of a bonus. onBindViewHolder sets the dividers,
 * label, status text and icon from is_sign and the position. For a signed double-reward entry it
 * starts a paired animation on two overlay views. The animators and the two animated views live in
 * adapter fields, so only one row animates at a time. startAnimation first stops any running pair,
 * and binding a recycled holder whose extra icon is the animated one stops it before reuse. Row
 * taps send the tagged position to the listener.
 */
package com.alvotro.content.business.adapter;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.content.business.bean.SignInfo;
import com.alvotro.content.business.utils.BonusFormatter;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<SignInfo.DataBean.ConfigBean> items = new ArrayList<>();
    /**
     * Null until set; row taps are ignored while it is null.
     */
    private SignItemClickListener itemClickListener = null;

    public class SignViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ImageView doubleIcon;
        public ImageView extraIcon;
        public TextView bonusView;
        public TextView statusView;
        private View topDivider;
        private View bottomDivider;

        public SignViewHolder(View itemView) {
            super(itemView);
            bonusView = itemView.findViewById(R.id.qq);
            statusView = itemView.findViewById(R.id.tk);
            icon = itemView.findViewById(R.id.gt);
            doubleIcon = itemView.findViewById(R.id.gz);
            extraIcon = itemView.findViewById(R.id.gy);
            topDivider = itemView.findViewById(R.id.vm);
            bottomDivider = itemView.findViewById(R.id.vn);
        }
    }

    public interface SignItemClickListener {
        void onItemClick(View view, int position);
    }

    public SignAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SignInfo.DataBean.ConfigBean> dataList) {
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

    public void setOnItemClickListener(SignItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // View type 1 marks the last entry (see getItemViewType), which gets its own layout; all
        // other rows share the first one.
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dz, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.e0, parent, false);
        }
        SignViewHolder holder = new SignViewHolder(itemView);
        // Every row, the last included, reports taps through onClick.
        itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With one entry, position 0 is also the last and gets type 1.
        if (position == items.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignInfo.DataBean.ConfigBean item = items.get(position);
        SignViewHolder viewHolder = (SignViewHolder) holder;
        // Only the first row hides its top divider; the last row hides its bottom divider further
        // down.
        if (position == 0) {
            viewHolder.topDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        }
        // A recycled holder may still own the running animation from its previous row. That
        // animation is stopped, and both its views hidden, before this row is bound.
        if (viewHolder.extraIcon == firstImage) {
            stopAnimation();
        }
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            // "宝箱" means treasure chest; the last row shows it in place of the formatted bonus.
            viewHolder.bonusView.setText("宝箱");
            viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bonusView.setText(BonusFormatter.format(item.getBonus()));
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }
        // is_sign 0 shows the day count, so 3 gives "3天". A value of 1 marks the row signed, and 2
        // shows "签到" with the unsigned icon.
        if (item.getIs_sign() == 0) {
            viewHolder.statusView.setText(item.getDays() + "天");
            if (viewType == 1) {
                viewHolder.icon.setImageResource(R.drawable.p4);
            } else {
                viewHolder.icon.setImageResource(R.drawable.p3);
            }
        } else if (item.getIs_sign() == 1) {
            // When this stored flag is true, the double animation is skipped and the plain signed
            // icon is shown.
            boolean circleVisible = ConfigStore.getBoolean("polling_verify_code_onff", false);
            // Signed and doubled rows animate the two overlay views instead of setting the main
            // icon.
            if (item.getIs_double() == 1 && !circleVisible) {
                startAnimation(viewHolder.extraIcon, viewHolder.doubleIcon);
            } else {
                if (viewType == 1) {
                    viewHolder.icon.setImageResource(R.drawable.p4);
                } else {
                    viewHolder.icon.setImageResource(R.drawable.p9);
                }
            }
            viewHolder.statusView.setText("已签");
        } else if (item.getIs_sign() == 2) {
            viewHolder.statusView.setText("签到");
            viewHolder.icon.setImageResource(viewType == 1 ? R.drawable.p4 : R.drawable.p3);
        }
        holder.itemView.setTag(position);
    }

    /**
     * State of the single running animation; startAnimation sets it and stopAnimation clears the
     * animators.
     */
    ObjectAnimator firstAnimator;
    ObjectAnimator secondAnimator;
    ImageView firstImage;
    ImageView secondImage;

    /**
     * The first view pulses to 80% of its size and back. The second shrinks to 40% while rotating
     * to 90 degrees and back. Each cycle lasts 1500 ms, and a repeat count of 100 gives 101
     * cycles, about 151.5 s in total.
     */
    public void startAnimation(ImageView imageView1, ImageView imageView2) {
        stopAnimation();
        firstImage = imageView1;
        secondImage = imageView2;
        imageView1.setVisibility(View.VISIBLE);
        imageView2.setVisibility(View.VISIBLE);
        PropertyValuesHolder animX = PropertyValuesHolder.ofFloat("scaleX", 1f, .8f, 1f);
        PropertyValuesHolder animY = PropertyValuesHolder.ofFloat("scaleY", 1f, .8f, 1f);
        firstAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView1, animX, animY);
        firstAnimator.setRepeatCount(100);
        firstAnimator.setInterpolator(new LinearInterpolator());
        firstAnimator.setDuration(1500);
        firstAnimator.start();

        PropertyValuesHolder animX1 = PropertyValuesHolder.ofFloat("scaleX", 1f, .4f, 1f);
        PropertyValuesHolder animY1 = PropertyValuesHolder.ofFloat("scaleY", 1f, .4f, 1f);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat("Rotation", 0, 90, 0);
        secondAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView2, animX1, animY1, rotation);
        secondAnimator.setRepeatCount(100);
        secondAnimator.setInterpolator(new LinearInterpolator());
        secondAnimator.setDuration(1500);
        secondAnimator.start();
    }

    /**
     * Each field is null-checked, so this may be called when nothing is running. The view
     * references are kept after hiding, so a later call hides the same views again.
     */
    public void stopAnimation() {
        if (firstAnimator != null) {
            firstAnimator.cancel();
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            secondAnimator.cancel();
            secondAnimator = null;
        }
        if (firstImage != null) {
            firstImage.setVisibility(View.GONE);
        }
        if (secondImage != null) {
            secondImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Reads straight from the list, so a position outside it throws.
     */
    public SignInfo.DataBean.ConfigBean getItem(int postion) {
        return items.get(postion);
    }

}
