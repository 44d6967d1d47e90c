/*
 * Shows a list of strings one at a time in a ViewFlipper that advances on a timer. Construction
 * reads the styled attributes, adds the flipper and starts flipping. setDatas then fills the
 * flipper with one styled TextView per string, in list order, so the displayed child index matches
 * the list index. AutoFlipTask reposts itself while the running flag is set, and attaching or
 * detaching toggles the detached flag so the timer only runs while the view is on a window. A
 * click on the flipper reports the shown string and its index to the listener.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alvotro.business.util.DensityUtil;
import com.songwo.pig.R;

import java.util.List;

public class TextBannerView extends RelativeLayout {

    private List<String> datas;
    private ItemClickListener itemClickListener;

    private ViewFlipper flipper;
    private boolean detached;
    /**
     * True while a flip is queued; startFlipping and stopFlipping check it so only one
     * self-reposting chain of flips exists.
     */
    private boolean running;
    private int intervalMs = 3000;
    private boolean singleLine = false;
    private int textColor = 0xFF000000;
    private int textSize = 16;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    private boolean hasMaxLines = false;
    private int maxLines = 0;
    private int inAnimRes = R.anim.q;
    private int outAnimRes = R.anim.r;
    private boolean hasAnimDuration = false;
    private int animDuration = 1500;
    private int paintFlags = -1;
    private int textStyle = Typeface.NORMAL;

    public interface ItemClickListener {
        void onItemClick(String data, int position);
    }

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    private AutoFlipTask flipTask = new AutoFlipTask();
    /**
     * While running, each run loads the animations, shows the next child and reposts itself after
     * intervalMs + animDuration. With the defaults that is 3000 + 1500 = 4500 ms between flips, so
     * each text stays still for 3000 ms after its 1500 ms animation.
     */
    private class AutoFlipTask implements Runnable {
        @Override
        public void run() {
            if (running) {
                setAnimations(inAnimRes, outAnimRes);
                flipper.showNext();
                postDelayed(this, intervalMs + animDuration);
            } else {
                stopFlipping();
            }
        }
    }

    /**
     * Reads the attributes into fields, then builds and adds the flipper and starts the timer, so
     * the flipper exists before any setDatas call or flip.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray a = context.obtainStyledAttributes(attrs, com.songwo.green.R.styleable.TextBannerViewStyle, defStyle, 0);

        intervalMs = a.getInteger(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_interval, intervalMs);
        singleLine = a.getBoolean(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_singleline, false);
        textColor = a.getColor(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_textcolor, textColor);
        if (a.hasValue(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_textsize)) {
            // getDimension returns px, and px2sp turns it back into sp because
            // TextView.setTextSize(float) takes sp; without an attribute the default 16 is already
            // sp.
            textSize = (int) a.getDimension(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_textsize, textSize);
            textSize = DensityUtil.px2sp(context, textSize);
        }

        int g = a.getInt(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_gravity, 0);
        // default sits in front of case 0 and falls into it, so any value but 1 or 2, including a
        // missing attribute, gives left and vertically centred.
        switch (g) {
            default:
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }

        hasAnimDuration = a.hasValue(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_animDuration);
        animDuration = a.getInt(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_animDuration, animDuration);
        hasMaxLines = a.hasValue(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_maxLines);
        maxLines = a.getInt(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_maxLines, maxLines);
        inAnimRes = R.anim.q;
        outAnimRes = R.anim.r;
        paintFlags = a.getInt(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_text_paintFlags, paintFlags);
        // Attribute 0 adds strike-through and 1 adds underline; any other value, including the -1
        // kept when the attribute is absent, gives anti-aliasing only.
        switch (paintFlags) {
            case 0:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG;
                break;
            case 1:
                paintFlags = Paint.ANTI_ALIAS_FLAG | Paint.UNDERLINE_TEXT_FLAG;
                break;
            default:
                paintFlags = Paint.ANTI_ALIAS_FLAG;
        }
        textStyle = a.getInt(com.songwo.green.R.styleable.TextBannerViewStyle_textbannerview_info_text_style, textStyle);
        switch (textStyle) {
            default:
                break;
            case 1:
                textStyle = Typeface.BOLD;
                break;
            case 2:
                textStyle = Typeface.ITALIC;
                break;
            case 3:
                textStyle = Typeface.BOLD_ITALIC;
        }
        a.recycle();
        flipper = new ViewFlipper(getContext());
        flipper.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(flipper);
        // detached is still false here, so the first flip is queued at construction; the later
        // onAttachedToWindow call finds running true and queues nothing more.
        startFlipping();
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int index = flipper.getDisplayedChild();
                // The index is checked against datas because the flipper can still hold views from
                // an earlier list after setDatas got null or an empty list.
                if (itemClickListener != null && datas != null && index < datas.size()) {
                    itemClickListener.onItemClick(datas.get(index), index);
                }
            }
        });

    }

    /**
     * Removing the queued task ends the chain, since each run posts the next one.
     */
    public void stopFlipping() {
        if (running) {
            removeCallbacks(flipTask);
            running = false;
        }
    }

    public void startFlipping() {
        if (!running && !detached) {
            running = true;
            postDelayed(flipTask, intervalMs);
        }
    }

    /**
     * Loads fresh Animation objects on every flip and forces their duration to animDuration,
     * whatever the resource itself sets.
     */
    private void setAnimations(final int inAnimRes, final int outAnimRes) {
        Animation in = AnimationUtils.loadAnimation(getContext(), inAnimRes);
        in.setDuration(animDuration);

        flipper.setInAnimation(in);

        Animation out = AnimationUtils.loadAnimation(getContext(), outAnimRes);
        out.setDuration(animDuration);

        flipper.setOutAnimation(out);
    }

    /**
     * A null or empty list replaces datas but leaves the current views; otherwise every child is
     * rebuilt, in list order.
     */
    public void setDatas(final List<String> datas) {
        this.datas = datas;
        if (this.datas != null && this.datas.size() > 0) {
            flipper.removeAllViews();
            for (int i = 0; i < this.datas.size(); i++) {
                final TextView tv = new TextView(getContext());
                styleItem(tv, i);
                flipper.addView(tv, i);
            }
        }
    }

    private void styleItem(final TextView tv, final int i) {
        tv.setText(this.datas.get(i));
        tv.setSingleLine(singleLine);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(textColor);
        tv.setTextSize(textSize);
        tv.setGravity(gravity);
        tv.getPaint().setFlags(paintFlags);
        tv.setTypeface(null, textStyle);
    }

    public void setItemOnClickListener(final ItemClickListener listener) {
        this.itemClickListener = listener;
    }


    /**
     * Setting detached before stopping keeps any startFlipping call from restarting the timer
     * while off the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        stopFlipping();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        startFlipping();
    }


}
