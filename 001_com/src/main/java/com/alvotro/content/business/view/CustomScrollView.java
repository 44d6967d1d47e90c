/*
 * ScrollView that forwards every change of scroll position to one OnScrollViewListener through
 * onScrollChanged2, passing the new and old left and top offsets unchanged.
 */
package com.alvotro.content.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    OnScrollViewListener scrollListener;

    public CustomScrollView(Context context) {
        super(context);

    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 滑动回调
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This runs for any scroll, including programmatic ones, so setOnScrollViewListener must
        // be called before the view can scroll.
        scrollListener.onScrollChanged2(l, t, oldl, oldt);

    }

    /**
     * 设置滚动回调
     */
    public void setOnScrollViewListener(OnScrollViewListener listener) {
        this.scrollListener = listener;
    }


    public interface OnScrollViewListener {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
