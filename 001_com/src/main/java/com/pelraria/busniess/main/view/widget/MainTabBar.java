/*
 * A bottom bar of four tab areas (walk, look, make-money, mine), each with a MainTab icon and a
 * label, that tracks the selected area by its layout id and forwards taps to a TabSelectListener.
 * selectTab is the single path for taps and for programmatic switches: it restyles the old and new
 * tabs, notifies the listener and animates the new icon. A once-a-day red dot on the make-money
 * tab is driven by a timestamp in ConfigStore. The listener must be set with setTabClickCallback
 * before any tab is selected.
 */
package com.pelraria.busniess.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.lib.common.utils.DateUtils;
import com.songwo.pig.R;

public class MainTabBar extends LinearLayout {

    // 各tab布局
    private RelativeLayout walkTabLayout;
    private RelativeLayout lookTabLayout;
    private RelativeLayout makeMoneyTabLayout;
    private RelativeLayout mineTabLayout;

    // tab icon
    private MainTab walkTab;
    private MainTab lookTab;
    private MainTab makeMoneyTab;
    private MainTab mineTab;

    // tab字体
    private TextView walkLabel;
    private TextView lookLabel;
    private TextView makeMoneyLabel;
    private TextView mineLabel;

    private ImageView makeMoneyRedDot;

    /**
     * ConfigStore key holding the time the make-money tab was last opened.
     */
    private final String makeMoneyPointKey = "MAKE_MONEY_POINT";

    // tab回调
    private TabSelectListener tabSelectListener;

    // 被选中tab的颜色
    private int selectedTextColor;
    // 未选中tab的颜色
    private int normalTextColor;

    /**
     * Static copies of the layout ids so callers can pass them to selectTab; every instance writes
     * the same values.
     */
    public static int walkTabId;
    public static int lookTabId;
    public static int makeMoneyTabId;
    public static int mineTabId;

    /**
     * Layout id of the selected area; selectTab compares against it to tell a reselect from a
     * switch.
     */
    private int currentTabId;

    /**
     * Set after the first look-tab show report, so reportShowOnce reports at most once per bar.
     */
    private boolean redDotReported;

    public MainTabBar(Context context){
        super(context);
        initView(context);
    }

    public MainTabBar(Context context, AttributeSet attrs){
        super(context, attrs);
        initView(context);
    }

    public MainTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setTabClickCallback(TabSelectListener callback){
        tabSelectListener = callback;
    }

    private void initView(Context context) {
        inflate(context, R.layout.de, this);
        findViews();
        initColorsAndDefaults();
        bindClickListeners();
        updateMakeMoneyRedDot();
    }

    private void findViews() {
        walkTab = findViewById(R.id.hf);
        lookTab = findViewById(R.id.gm);
        makeMoneyTab = findViewById(R.id.gn);
        mineTab = findViewById(R.id.go);

        walkLabel = findViewById(R.id.r1);
        lookLabel = findViewById(R.id.po);
        makeMoneyLabel = findViewById(R.id.pp);
        mineLabel = findViewById(R.id.ps);

        walkTabLayout = findViewById(R.id.ll);
        lookTabLayout = findViewById(R.id.kz);
        makeMoneyTabLayout = findViewById(R.id.l1);
        mineTabLayout = findViewById(R.id.l2);

        makeMoneyRedDot = findViewById(R.id.ex);
    }

    private void initColorsAndDefaults() {
        normalTextColor = getResources().getColor(R.color.bd);
        selectedTextColor = getResources().getColor(R.color.be);

        // 走路Tab设置为默认选中
        walkTab.setChecked(true);
        walkLabel.setTextColor(selectedTextColor);

        // Must match the default styling above so the first switch resets walk's icon and label.
        currentTabId = R.id.ll;

        walkTabId = R.id.ll;
        lookTabId = R.id.kz;
        makeMoneyTabId = R.id.l1;
        mineTabId = R.id.l2;
    }

    private void bindClickListeners() {
        TabClickListener listener = new TabClickListener();

        walkTabLayout.setOnClickListener(listener);
        lookTabLayout.setOnClickListener(listener);
        makeMoneyTabLayout.setOnClickListener(listener);
        mineTabLayout.setOnClickListener(listener);
    }

    /**
     * Clears the selected styling on whichever tab currentTabId names; selectTab calls it before
     * styling the new tab.
     */
    private void resetCurrentTabStyle(){
        switch (currentTabId){
            case R.id.kz:
                lookTab.setChecked(false);
                lookLabel.setTextColor(normalTextColor);
                break;
            case R.id.l1:
                makeMoneyTab.setChecked(false);
                makeMoneyLabel.setTextColor(normalTextColor);
                break;
            case R.id.l2:
                mineTab.setChecked(false);
                mineLabel.setTextColor(normalTextColor);
                break;
            case R.id.ll:
                walkTab.setChecked(false);
                walkLabel.setTextColor(normalTextColor);
                break;
        }
    }

    public void reportShowOnce(){
        if(lookTabLayout.getVisibility() == VISIBLE){
            // If the look area is hidden nothing is recorded, so a later call can still report
            // once it becomes visible.
            if(redDotReported){
                return;
            }
            redDotReported = true;
            EventTracker.report("1010001", "entry", "", "", "2", "show");
        }
    }

    /**
     * One shared listener for all four areas passes the clicked view's id, which is one of the
     * layout ids, to selectTab.
     */
    class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            selectTab(v.getId());
        }
    }

    public void setLookTabVisible(boolean visible){
        // GONE rather than INVISIBLE, so a hidden tab area takes no space.
        lookTabLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMakeMoneyTabVisible(boolean visible){
        makeMoneyTabLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    private void updateMakeMoneyRedDot(){
        // The dot shows unless the stored time counts as today; without a stored value the default
        // 0 is used, so it shows. Example: opened yesterday, so today the dot is back.
        long lastPointTime = ConfigStore.getLong(makeMoneyPointKey, 0L);
        if(DateUtils.isToday(lastPointTime)){
            makeMoneyRedDot.setVisibility(GONE);
        }else {
            makeMoneyRedDot.setVisibility(VISIBLE);
        }
    }

    private void hideMakeMoneyRedDot(){
        makeMoneyRedDot.setVisibility(GONE);
        // Stamping now keeps the dot hidden for the rest of the day; it can reappear only when
        // updateMakeMoneyRedDot runs again as the bar is built.
        ConfigStore.putLong(makeMoneyPointKey, System.currentTimeMillis());
    }

    public void selectTab(int id) {
        // The same id forwards a reselect for look, mine and walk only; a make-money reselect does
        // nothing.
        if(id == currentTabId){
            switch (currentTabId) {
                case R.id.kz: {
                    tabSelectListener.onLookReselected();
                    break;
                }
                case R.id.l2:{
                    tabSelectListener.onMineReselected();
                    break;
                }
                case R.id.ll:{
                    tabSelectListener.onWalkReselected();
                    break;
                }
            }
            return;
        }
        // The listener is called before currentTabId is updated, so during the callback
        // currentTabId still holds the previous id. An id matching no area resets the old tab's
        // style but selects nothing.
        resetCurrentTabStyle();
        switch (id) {
            case R.id.kz: {
                lookTab.setChecked(true);
                lookLabel.setTextColor(selectedTextColor);
                tabSelectListener.onLookSelected();
                currentTabId = R.id.kz;
                lookTab.playScaleAnimation();
                break;
            }
            case R.id.l1: {
                makeMoneyTab.setChecked(true);
                makeMoneyLabel.setTextColor(selectedTextColor);
                tabSelectListener.onMakeMoneySelected();
                currentTabId = R.id.l1;
                makeMoneyTab.playScaleAnimation();
                hideMakeMoneyRedDot();
                break;
            }
            case R.id.l2: {
                mineTab.setChecked(true);
                mineLabel.setTextColor(selectedTextColor);
                tabSelectListener.onMineSelected();
                currentTabId = R.id.l2;
                mineTab.playScaleAnimation();
                break;
            }
            case R.id.ll: {
                walkTab.setChecked(true);
                walkLabel.setTextColor(selectedTextColor);
                tabSelectListener.onWalkSelected();
                currentTabId = R.id.ll;
                walkTab.playScaleAnimation();
                break;
            }
        }
    }

    public interface TabSelectListener {

        // 选中走路
        void onWalkSelected();
        // 走路已选中，点击走路
        void onWalkReselected();
        // 选中看
        void onLookSelected();
        // 看已选中，点击看
        void onLookReselected();
        // 选中赚钱
        void onMakeMoneySelected();
        // 选中我的
        void onMineSelected();
        // 我的已选中，点击我的
        void onMineReselected();
    }
}
