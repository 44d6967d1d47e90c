/*
 * Tab bar above a ViewPager. After XML inflation it inflates its own layout, which holds the pager
 * and a tab container. setTabs then fills the container with one equal-width TextView per title. A
 * tab click, or the pager settling on a page, goes through setSelector, which recolors the tabs
 * and moves the pager. setTabs must run first, because tabViews and titles are filled there.
 */
package com.alvotro.content.business.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.songwo.pig.R;

import java.util.ArrayList;

/**
 * 顶部Tab选择控件
 *
 */
public class TabScrollView extends LinearLayout implements View.OnClickListener {

    /**
     * This field is static, so every instance shares it. setTabs on one bar changes the divisor
     * that a later instance uses in initView until that instance runs its own setTabs.
     */
    private static int columnCount = 3;
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private int tabWidth;
    private ArrayList<TextView> tabViews;
    private String[] titles;
    OnTabChangeListener listener;

    int selectedColor = Color.parseColor("#ffffff");
    /**
     * With eight hex digits parseColor reads #AARRGGBB, so unselected tabs are white at alpha
     * 0x90.
     */
    int unselectedColor = Color.parseColor("#90ffffff");


    public TabScrollView(Context context) {
        super(context, null);
    }

    /**
     * Only this constructor sets context and inflater, which onFinishInflate and setTabs rely on;
     * inflating from XML uses it.
     */
    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();

    }

    private void initView() {
        inflater = LayoutInflater.from(getContext());
        // The screen width is split evenly: a 1080 px wide display with 3 columns gives 360 px per
        // tab.
        tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / columnCount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabLayout = (LinearLayout) inflater.inflate(R.layout.fp, this, false);
        // 获取ViewPager
        viewPager = (ViewPager) tabLayout.findViewById(R.id.kz);
        // 获取TabView容器
        tabContainer = (LinearLayout) tabLayout.findViewById(R.id.jg);
        // 设置监听器
        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                // Swipes arrive here too, so tab colors follow the pager. setCurrentItem inside
                // setSelector does not loop back, because the pager is already on that page.
                setSelector(position);
                if (listener != null) {
                    listener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }


        });

        addView(tabLayout);
        super.onFinishInflate();
    }

    /**
     * 返回ViewPager
     */
    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 设置标签名
     *
     */
    public void setTabs(String[] titles) {
        this.titles = titles;
        // Width follows the number of titles: three titles on 1080 px give 360 px tabs, and four
        // give 270.
        columnCount = titles.length;
        tabWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / columnCount;
        tabViews = new ArrayList<TextView>();
        tabContainer.removeAllViews();
        TextView textView;

        for (int i = 0; i < titles.length; i++) {
            textView = (TextView) View.inflate(context, R.layout.fu, null);
            textView.setText(titles[i]);
            textView.setWidth(tabWidth);
            textView.setGravity(Gravity.CENTER);
            // The view id is the tab index, which onClick passes to setSelector.
            textView.setId(i);
            textView.setOnClickListener(this);
            tabViews.add(textView);
            tabContainer.addView(textView);
            // A 2 px divider follows each tab at an even index; with four titles, dividers come
            // after tabs 0 and 2.
            if (i % 2 == 0) {
                View divider = new View(context);
                divider.setBackgroundColor(0xFFFAD490);
                LayoutParams layoutParams = new LayoutParams(2,
                        context.getResources().getDimensionPixelSize(R.dimen.cu));
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                divider.setLayoutParams(layoutParams);
                tabContainer.addView(divider);
            }
        }
        // Starts on the first tab, which also moves the pager to page 0.
        setSelector(0);
    }

    /**
     * 单击事件监听器
     */
    @Override
    public void onClick(View v) {
        setSelector(v.getId());
    }

    /**
     * 修改标签颜色
     */
    @SuppressLint("ResourceAsColor")
    protected void setSelector(int id) {
        if (titles != null) {
            // Bounded by both sizes because setTexts can replace titles with an array of a
            // different length.
            for (int i = 0; i < titles.length && i < tabViews.size(); i++) {
                if (id == i) {
                    tabViews.get(id).setTextColor(selectedColor);
                    // Tab clicks reach the pager here. When the page actually changes, the pager
                    // reports it and the listener is notified.
                    viewPager.setCurrentItem(i);
                } else {
                    tabViews.get(i).setTextColor(unselectedColor);
                }

            }
        }
    }

    /**
     * 设置颜色
     */
    public void setColors(int selectedColor, int unselectedColor) {
        // The colors are only stored; tabs already on screen change on the next setSelector call.
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    /**
     * 设置Tab改变监听器
     */
    public void setTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 重新设置字条
     */
    public void setTexts(String[] titles) {
        this.titles = titles;
        for (int i = 0; i < this.titles.length; i++) {
            // Renames existing tabs only. Extra titles add no tabs, and a shorter array leaves the
            // old text in place.
            if (i < tabViews.size())
                tabViews.get(i).setText(this.titles[i]);
        }
    }

    public interface OnTabChangeListener {
        void onTabSelected(int position);
    }

}
