/*
 * Custom title bar that inflates layout gi into itself and offers setters for a status bar strip,
 * a title, two left image buttons, a right text or image button and a right dot with a count view.
 * init must run before anything else, because every setter works on views that init looks up, and
 * many setters return early when those fields are null. Clicks from four views go through one
 * shared listener. That listener forwards each click to whichever callback interface the host has
 * registered, so a host implements only the callbacks it needs.
 */
package com.alvotro.common.view.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class TitleBar extends RelativeLayout {

    private Context context;
    /**
     * Passed to ScreenUtils.fitStatusBarView by hideContent and not changed anywhere else here.
     */
    private View statusBarView;

    private View divider;
    private OnLeftBtnClickListener leftBtnListener;
    private OnLeftSecondBtnClickListener leftSecondBtnListener;
    private OnRightBtnClickListener rightBtnListener;
    private OnRightDotClickListener rightDotListener;
    private ImageView leftImgBtn;
    private ImageView leftSecondImgBtn;
    private ImageView rightDotImg;
    private TextView titleText;
    private RelativeLayout contentContainer;
    private ImageView rightImgBtn;
    private TextView rightBtnTv;
    private TextView rightDotNumber;
    /**
     * Background behind the status bar area. It is colored separately from the title content
     * through setCustomStatusBarColor and setCustomStatusBarResource.
     */
    private FrameLayout statusBarBackground;
    /**
     * Once init has found it, this view receives the overridden setBackgroundColor and
     * setBackgroundResource calls, so the layout's own background stays as it was.
     */
    private View titleBarBackground;
    private LinearLayout rightBtnLayout;

    /**
     * One listener shared by the four clickable views. It dispatches on the view id and silently
     * drops a click when no callback is registered for that view.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fh:// Title Bar 左侧按钮
                    if (leftBtnListener != null) {
                        leftBtnListener.onClick2();
                    }
                    break;
                case R.id.i6:
                    if (rightDotListener != null) {
                        rightDotListener.onClick5();
                    }
                    break;
                // The right-hand callback is wired to layout js. rightImgBtn and rightBtnTv get no
                // click listener of their own here.
                case R.id.js:// Title Bar 右侧layout
                    if (rightBtnListener != null) {
                        rightBtnListener.onClick4();
                    }
                    break;
                case R.id.i7:
                    if (leftSecondBtnListener != null) {
                        leftSecondBtnListener.onClick3();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private RelativeLayout rightDotContainer;
    /**
     * In init this container gets top padding equal to the status bar height, on API 19 and later
     * only.
     */
    private FrameLayout statusBarContainer;

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * Every constructor calls this after super. Because the layout is inflated with attachToRoot
     * true, the returned titleBar is this TitleBar itself, and each findViewById searches its
     * newly added children.
     */
    public void init(Context context) {
        this.context = context;
        View titleBar = LayoutInflater.from(this.context).inflate(R.layout.gi, this, true);
        statusBarBackground = (FrameLayout) titleBar.findViewById(R.id.e_);
        statusBarView = titleBar.findViewById(R.id.vu);
        contentContainer = (RelativeLayout) titleBar.findViewById(R.id.mp);
        titleBarBackground = titleBar.findViewById(R.id.v9);
        leftImgBtn = (ImageView) titleBar.findViewById(R.id.fh);
        leftImgBtn.setOnClickListener(clickListener);
        leftSecondImgBtn = (ImageView) titleBar.findViewById(R.id.i7);
        leftSecondImgBtn.setOnClickListener(clickListener);
        titleText = (TextView) titleBar.findViewById(R.id.u0);
        rightBtnLayout = (LinearLayout) titleBar.findViewById(R.id.js);
        statusBarContainer = (FrameLayout) titleBar.findViewById(R.id.en);
        rightBtnLayout.setOnClickListener(clickListener);
        rightImgBtn = (ImageView) titleBar.findViewById(R.id.fi);
        rightBtnTv = (TextView) titleBar.findViewById(R.id.tz);
        rightDotNumber = (TextView) titleBar.findViewById(R.id.ty);
        rightDotImg = (ImageView) titleBar.findViewById(R.id.i6);
        rightDotContainer = (RelativeLayout) titleBar.findViewById(R.id.mo);
        rightDotImg.setOnClickListener(clickListener);
        divider = titleBar.findViewById(R.id.v8);

        // Screens 480 px wide or narrower get smaller pixel sizes, which dpToPx scales from 10 for
        // the title and 9 for the right text. At scaledDensity 1.5 that gives 10×1.5+0.5=15.5,
        // stored as 15 px, and 9×1.5+0.5=14.0, stored as 14 px.
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (screenWidth <= 480) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(10));
            rightBtnTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(9));
        }


        // On API 19 (KitKat) and later, padding the container by the status bar height pushes the
        // title content down by that height.
        if (Build.VERSION.SDK_INT >= 19) {
            statusBarContainer.setPadding(0, ScreenUtils.getStatusBarHeight(context), 0, 0);
        }
    }

    /**
     * Returns the raw view so callers can change properties that no setter here covers.
     */
    public TextView getmRightBtnTv() {
        return rightBtnTv;
    }

    /**
     * desc: 设置右方Button文字大小
     */
    public void setRightTextSize(int size) {
        // The int goes to TextView.setTextSize, which reads it as sp, unlike the pixel sizes that
        // init sets.
        rightBtnTv.setTextSize(size);
    }

    public void setRightLlOrientation(int orientation) {
        // Takes LinearLayout.HORIZONTAL or VERTICAL and changes how rightBtnLayout stacks its
        // children.
        rightBtnLayout.setOrientation(orientation);
        rightBtnLayout.invalidate();
    }

    public void setRightImgBtnVisibility(int visibility) {
        rightImgBtn.setVisibility(visibility);
    }

    public void setTitleVisibility(int gone) {
        // Accepts any View visibility value: VISIBLE, INVISIBLE or GONE.
        titleText.setVisibility(gone);
    }

    public void setRightBtnTvVisibility(int visibility) {
        rightBtnTv.setVisibility(visibility);
    }

    /**
     * desc: 隐藏标题栏内容，只保留状态栏区域
     */
    public void hideContent() {
        // Only the content container is hidden. statusBarView is first passed to
        // ScreenUtils.fitStatusBarView, so the status-bar part of the bar stays.
        ScreenUtils.fitStatusBarView(context, statusBarView);
        contentContainer.setVisibility(View.GONE);
    }

    /**
     * desc: 设置自定义状态栏颜色
     */
    public void setCustomStatusBarColor(int color) {
        if (statusBarBackground == null) {
            return;
        }
        statusBarBackground.setBackgroundColor(color);
    }

    public void setCustomStatusBarResource(int resId) {
        if (statusBarBackground == null) {
            return;
        }
        statusBarBackground.setBackgroundResource(resId);
    }

    /**
     * desc: 设置titlebar背景资源ID
     */
    @Override
    public void setBackgroundResource(int resId) {
        // Until init assigns titleBarBackground, calls fall through to the layout itself. After
        // that, only the inner background view changes, and the status bar strip keeps its own
        // background.
        if (titleBarBackground == null) {
            super.setBackgroundResource(resId);
            return;
        }
        titleBarBackground.setBackgroundResource(resId);
    }

    /**
     * desc: 设置titlebar背景颜色
     */
    @Override
    public void setBackgroundColor(int color) {
        // Follows the same fall-through rule as setBackgroundResource. The argument is an ARGB
        // color, not a resource id.
        if (titleBarBackground == null) {
            super.setBackgroundColor(color);
            return;
        }
        titleBarBackground.setBackgroundColor(color);
    }

    /**
     * 获取titlebar 背景颜色控件
     *
     * @return titlebar 背景颜色控件
     */
    public View getTitleBarBackgroundView() {
        return titleBarBackground;
    }

    /**
     * 获取状态栏部分背景控件，也主要是取背景颜色,
     */
    public View getStatusBarBackgroundView() {
        return statusBarBackground;
    }

    /***
     * 设置左边按钮的图片
     */
    public void setLeftImgBtnImg(int resId) {
        if (null == leftImgBtn) {
            return;
        }
        leftImgBtn.setImageResource(resId);
    }

    /***
     * 设置右边小红点图片
     */
    public void setRightDotImg(int resId) {
        if (null == rightDotImg) {
            return;
        }
        rightDotImg.setImageResource(resId);
    }

    /***
     * 设置标题字体大小sp值
     */
    public void setTitleTextSize(float size) {
        // setTextSize(float) uses sp units, so 18 means 18 sp scaled by the user's font setting.
        if (null == titleText) {
            return;
        }


        titleText.setTextSize(size);
    }

    /***
     * 设置标题内容
     */
    public void setTitelText(String text) {
        if (null == titleText) {
            return;
        }
        titleText.setText(text);
    }

    /**
     * 设置标题内容颜色
     */
    public void setTitelTextColor(int color) {
        // Takes an already resolved ARGB color. setContentTitleTextColor takes a color resource id
        // instead.
        if (null == titleText) {
            return;
        }
        titleText.setTextColor(color);
    }

    /**
     * 设置标题内容颜色
     */
    public void setContentTitleTextColor(int color) {
        if (null == titleText) {
            return;
        }
        // Resolves a color resource id through getResources().getColor. An ARGB value passed here
        // is looked up as an id and throws Resources.NotFoundException when no such resource
        // exists.
        titleText.setTextColor(getResources().getColor(color));
    }


    public View getTitleText() {
        return titleText;
    }

    public View getRightDotImg() {
        return rightDotImg;
    }

    public View getRightDotNumber() {
        return rightDotNumber;
    }

    /***
     * 设置右边按钮的图片
     */
    public void setRightImgBtn(int resId) {
        if (null == rightImgBtn) {
            return;
        }
        rightImgBtn.setImageResource(resId);
    }

    /***
     * 设置按钮之上内容
     */
    public void setRightBtnText(String text) {
        if (null == rightBtnTv) {
            return;
        }
        rightBtnTv.setText(text);
    }

    /**
     * 设置右方Text颜色
     */
    public void setRightBtnTextColor(int color) {
        if (null == rightBtnTv) {
            return;
        }
        // Takes an ARGB color. setRightTextColor takes a color resource id.
        rightBtnTv.setTextColor(color);
    }

    /**
     * 设置右方Text颜色
     */
    public void setRightTextColor(int color) {
        if (null == rightBtnTv) {
            return;
        }
        rightBtnTv.setTextColor(getResources().getColor(color));
    }

    /**
     * 设置右方Text背景资源
     */
    public void setRightBtnBackgroundResource(int resId) {
        if (null == rightBtnTv) {
            return;
        }
        rightBtnTv.setBackgroundResource(resId);
    }

    /***
     * 设置左键可见性
     */
    public void setLeftBtnVisible(boolean visible) {
        if (null == leftImgBtn) {
            return;
        }
        // false uses GONE, so the button's space collapses instead of staying reserved.
        if (visible) {
            leftImgBtn.setVisibility(View.VISIBLE);
        } else {
            leftImgBtn.setVisibility(View.GONE);
        }
    }


    /***
     * 设置左二键可见性
     */
    public void setLeftSecondBtnVisible(boolean visible) {
        if (null == leftSecondImgBtn) {
            return;
        }
        if (visible) {
            leftSecondImgBtn.setVisibility(View.VISIBLE);
        } else {
            leftSecondImgBtn.setVisibility(View.GONE);
        }
    }

    /***
     * 设置左二键图片
     */
    public void setLeftSecondBtnImg(int res) {
        if (null == leftSecondImgBtn) {
            return;
        }
        leftSecondImgBtn.setImageResource(res);
    }

    /***
     * 设置右键可见性
     */
    public void setRightBtnVisible(boolean visible) {
        if (null == rightBtnTv) {
            return;
        }


        // Showing the text and showing the image exclude each other only in one direction: showing
        // the text hides rightImgBtn, while hiding the text leaves the image as it was.
        if (visible) {
            rightBtnTv.setVisibility(View.VISIBLE);
            rightImgBtn.setVisibility(View.GONE);
        } else {
            rightBtnTv.setVisibility(View.GONE);
        }
    }

    /***
     * 设置左键的监听
     */
    public void setLeftBtnOnClickListener(OnLeftBtnClickListener l) {
        // Replaces any earlier listener. Passing null turns the callback off, because
        // clickListener checks for null.
        leftBtnListener = l;
    }

    /***
     * 设置左二键的监听
     */
    public void setLeftSecondBtnOnClickListener(OnLeftSecondBtnClickListener l) {
        leftSecondBtnListener = l;
    }


    /***
     * 设置右键的监听
     */
    public void setRightBtnOnClickListener(OnRightBtnClickListener l) {
        rightBtnListener = l;
    }

    /***
     * 设置右上角小红点的监听
     */
    public void setRightDotOnClickListener(OnRightDotClickListener rightDotListener) {
        this.rightDotListener = rightDotListener;
    }

    private int dpToPx(float dp) {
        // Scales by scaledDensity, which includes the user's font-size setting, and rounds to the
        // nearest pixel by adding 0.5 before truncating. For example, 10 at scaledDensity 2.0
        // gives 20.5, stored as 20.
        float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (dp * scale + 0.5f);
    }

    /***
     * 左键的监听接口
     */
    public interface OnLeftBtnClickListener {
        /**
         * Called on each click of view fh, on the UI thread.
         */
        void onClick2();
    }

    /***
     * 左二键的监听接口
     */
    public interface OnLeftSecondBtnClickListener {
        void onClick3();
    }


    /***
     * 右键的监听接口
     */
    public interface OnRightBtnClickListener {
        void onClick4();
    }

    /**
     * 右上角小红点的监听接口
     */
    public interface OnRightDotClickListener {
        void onClick5();
    }



    public void showRightButton(boolean show) {
        // Shows or hides both right views together, unlike setRightBtnVisible, which hides the
        // image when the text is shown.
        setRightBtnTvVisibility(show ? VISIBLE : GONE);
        setRightImgBtnVisibility(show ? VISIBLE : GONE);
    }
}
