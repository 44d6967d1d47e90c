/*
 * Hosts the main screen: a ViewPager of tab pages driven by a MainTabBar, where the walk and mine
 * pages always exist and the look and make-money pages exist only while PollingConfig allows them.
 * Tab taps reach the activity through the bar's TabSelectListener, which updates the static
 * currentTabKey, moves the pager, stamps the page's start time and shows or hides pages. pages and
 * pageMap hold the same page objects and must change together, because pager indices come from the
 * list while lookups by tab go through the map. AppEvent notifications can add or remove the
 * optional pages at runtime, open login or rerun MainCheckManager. The permission result for
 * request 1000 and the activity result for request 1001 both lead to walkPage.onPermissionGranted
 * and a retry of handleIntentTag.
 */
package com.pelraria.busniess.main.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.event.AppEvent;
import com.pelraria.business.app.observer.AppEventObservable;
import com.pelraria.business.common.utils.ToastUtils;
import com.pelraria.business.permission.PermissionUtils;
import com.pelraria.business.stats.page.PageNameHelper;
import com.pelraria.business.stats.report.PhoneStateReporter;
import com.pelraria.business.stats.report.StatsReporter;
import com.pelraria.business.update.manager.UpdateManager;
import com.pelraria.busniess.login.helper.LoginHelper;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.main.manager.MainCheckManager;
import com.pelraria.busniess.main.manager.MainPermissionManager;
import com.pelraria.busniess.main.view.page.LookPage;
import com.pelraria.busniess.main.view.page.MakeMoneyPage;
import com.pelraria.busniess.main.view.page.MinePage;
import com.pelraria.busniess.main.view.page.TabPage;
import com.pelraria.busniess.main.view.page.WalkPage;
import com.pelraria.busniess.main.view.widget.MainTabBar;
import com.pelraria.busniess.polling.config.PollingConfig;
import com.pelraria.common.adapter.MainPagerAdapter;
import com.pelraria.common.dialog.MakeMoneyDialog;
import com.pelraria.common.dialog.MakeMoneyDialogHelper;
import com.pelraria.common.jump.JumpHelper;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * Registered as an observer in onCreate and removed in onDestroy, which bounds the window in which
 * update() receives AppEvents.
 */
public class MainActivity extends BaseActivity implements Observer {

    /**
     * Keys into pageMap; each is also appended to the class's simple name to form the stats page
     * name, e.g. MainActivity plus _Walk gives MainActivity_Walk.
     */
    private static final String WALK_TAG_KEY = "_Walk";
    private static final String LOOK_TAG_KEY = "_Look";
    private static final String MONEY_TAG_KEY = "_MakeMoney";
    private static final String MINE_TAG_KEY = "_Mine";
    /**
     * Static, so it is shared by every MainActivity instance and outlives any one of them;
     * initPages resets it to the walk key on each create.
     */
    private static String currentTabKey;

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBackPressTime;

    private ViewPager viewPager;
    private MainTabBar tabBar;

    /**
     * Gives pager order and indices; pageMap finds the same objects by tag key, and every add or
     * remove below touches both.
     */
    private ArrayList<TabPage> pages;
    private HashMap<String, TabPage> pageMap;

    private MainPagerAdapter pagerAdapter;
    private WalkPage walkPage;
    private LookPage lookPage;
    private MakeMoneyPage makeMoneyPage;
    private MinePage minePage;

    @Override
    protected boolean isAutoPageReport() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passes null rather than savedInstanceState, so the base class is never handed restored
        // state.
        super.onCreate(null);
        setContentView(R.layout.ab);
        // Views must be found before initPages configures tabBar and viewPager, and the tab
        // listener must be installed before anything calls tabBar.selectTab, because the bar calls
        // the listener without a null check.
        initViews();
        initPages();
        initTabBarListener();
        // Acts now only if permissions are already held; otherwise it is retried from the
        // permission or activity result.
        handleIntentTag();
        MainPermissionManager.requestPermissions(this, null);
        MainCheckManager.getInstance().check(this);
        AppEventObservable.getInstance().addObserver(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String switchKey = intent.getStringExtra("to_switch_page");
        if(switchKey == null) {
            return;
        }
        switch(switchKey) {
            case "switch_page_walk":
                tabBar.selectTab(MainTabBar.walkTabId);
                break;
            case "switch_page_make_money":
                if(PollingConfig.isMakeMoneyTabHidden()) {
                    return;
                }
                if(makeMoneyPage != null) {
                    tabBar.selectTab(MainTabBar.makeMoneyTabId);
                }
                break;
            case "switch_page_look":
                if(!PollingConfig.isLookTabEnabled()) {
                    return;
                }
                if(lookPage != null) {
                    tabBar.selectTab(MainTabBar.lookTabId);
                }
                break;
            case "switch_page_mine":
                tabBar.selectTab(MainTabBar.mineTabId);
                break;
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if(arg instanceof AppEvent) {
            switch (((AppEvent) arg).getType()) {
                case 6:
                    LoginPigActivity.start(this);
                    finish();
                    break;
                case 14:
                    if(!isActivityFinished()){
                        MainCheckManager.getInstance().check(this);
                    }
                    break;
                case 17:
                    updateLookPage();
                    break;
                case 19:
                    updateMakeMoneyPage();
                    break;
            }
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.sg);
        tabBar = findViewById(R.id.nb);
    }

    /**
     * Builds pages in the fixed order walk, optional look, optional make-money, mine, so with both
     * optional tabs disabled mine sits at index 1. Each optional tab's visibility in the bar comes
     * from the same config read that decides whether its page exists.
     */
    private void initPages() {
        currentTabKey = WALK_TAG_KEY;
        pages = new ArrayList<>();
        pageMap = new HashMap<>();
        walkPage = new WalkPage(this);
        // Only walk gets a start time here; other pages are stamped when selected or on resume.
        walkPage.setStartTime(System.currentTimeMillis());
        pages.add(walkPage);
        pageMap.put(WALK_TAG_KEY, walkPage);
        boolean hasLookPage = PollingConfig.isLookTabEnabled();
        tabBar.setLookTabVisible(hasLookPage);
        if(hasLookPage){
            lookPage = new LookPage(this);
            pages.add(lookPage);
            pageMap.put(LOOK_TAG_KEY, lookPage);
        }
        boolean hasMakeMoneyPage = !PollingConfig.isMakeMoneyTabHidden();
        tabBar.setMakeMoneyTabVisible(hasMakeMoneyPage);
        if(hasMakeMoneyPage){
            makeMoneyPage = new MakeMoneyPage(this);
            pages.add(makeMoneyPage);
            pageMap.put(MONEY_TAG_KEY, makeMoneyPage);
        }
        minePage = new MinePage(this);
        pages.add(minePage);
        pageMap.put(MINE_TAG_KEY, minePage);
        pagerAdapter = new MainPagerAdapter(pages);
        // With at most four pages, a limit of three keeps every page alive off screen, so
        // switching tabs does not rebuild a page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(pagerAdapter);

        UpdateManager.getInstance().attach(this);
        UpdateManager.getInstance().checkUpdate();
    }

    private void initTabBarListener() {
        // Each selection callback runs in this order: the make-money confirm when leaving
        // make-money, onPageLeave while currentTabKey still names the outgoing tab, the key
        // change, pager move, start time and visibility, then a click stat whose fifth argument is
        // 1 to 4 for walk, look, make-money and mine.
        tabBar.setTabClickCallback(new MainTabBar.TabSelectListener() {
            @Override
            public void onWalkSelected() {
                if(currentTabKey.equals(MONEY_TAG_KEY)){
                    showMakeMoneyConfirm();
                }
                // Runs before currentTabKey changes, so getPageName and getPageStartTime still
                // describe the tab being left.
                onPageLeave();
                currentTabKey = WALK_TAG_KEY;
                updateCurrentPageStartTime();
                switchToCurrentPage();
                updatePageVisibility();
                StatsReporter.report("1010001", "entry", "", "", "1", "click");
            }

            @Override
            public void onWalkReselected() {
                // 走路tab已选中，点击了走路tab
            }

            @Override
            public void onLookSelected() {
                // Ignores the tap when the look page was never created or was removed at runtime.
                if(lookPage == null){
                    return;
                }
                if (currentTabKey.equals(MONEY_TAG_KEY)) {
                    showMakeMoneyConfirm();
                }
                onPageLeave();
                currentTabKey = LOOK_TAG_KEY;
                switchToCurrentPage();
                updateCurrentPageStartTime();
                updatePageVisibility();
                StatsReporter.report("1010001", "entry", "", "", "2", "click");
            }

            @Override
            public void onLookReselected() {
                if(lookPage == null){
                    return;
                }
                // Reselecting look refreshes the page instead of switching.
                lookPage.refresh();
            }

            @Override
            public void onMakeMoneySelected() {
                // No confirm check: the bar fires this only when another tab was selected, so the
                // outgoing tab is never make-money.
                onPageLeave();
                currentTabKey = MONEY_TAG_KEY;
                switchToCurrentPage();
                updateCurrentPageStartTime();
                updatePageVisibility();
                StatsReporter.report("1010001", "entry", "", "", "3", "click");
            }

            @Override
            public void onMineSelected() {
                if (currentTabKey.equals(MONEY_TAG_KEY)) {
                    showMakeMoneyConfirm();
                }
                onPageLeave();
                currentTabKey = MINE_TAG_KEY;
                switchToCurrentPage();
                updateCurrentPageStartTime();
                updatePageVisibility();
                StatsReporter.report("1010001", "entry", "", "", "4", "click");
            }

            @Override
            public void onMineReselected() {
                // 我的tab已选中，点击了我的tab
            }
        });
    }

    /**
     * Every page in pageMap is visited: the one whose key equals currentTabKey gets onShow(true)
     * and all others get onHide, so an already hidden page receives onHide again on each switch.
     */
    private void updatePageVisibility() {
        Set<Map.Entry<String, TabPage>> set = pageMap.entrySet();
        for(Map.Entry<String, TabPage> entry : set) {
            String key = entry.getKey();
            TabPage page = entry.getValue();
            if(TextUtils.equals(MainActivity.currentTabKey, key)) {
                page.onShow(true);
            }else {
                page.onHide();
            }
        }
    }

    /**
     * Finds the pager index through pages because pageMap has no order; if the key's page is
     * missing, for example after updateLookPage removed it, the pager stays where it is.
     */
    private void switchToCurrentPage(){
        int targetIndex = -1;
        if(pageMap.containsKey(currentTabKey)){
            TabPage page = pageMap.get(currentTabKey);
            targetIndex = pages.indexOf(page);
        }
        if(targetIndex != -1){
            viewPager.setCurrentItem(targetIndex, false);
        }
    }

    private void updateCurrentPageStartTime() {
        if(pageMap.containsKey(currentTabKey)){
            pageMap.get(currentTabKey).setStartTime(System.currentTimeMillis());
        }
    }

    private void handleBackPress() {
        // Example: a press at time T with the last hint more than 2000 ms earlier shows the toast
        // and stores T; another press at T+1500 finishes the activity, while one at T+2500 only
        // shows the toast again.
        if((System.currentTimeMillis() - lastBackPressTime) > 2000L){
            ToastUtils.show(R.string.cx);
            lastBackPressTime = System.currentTimeMillis();
        }else {
            exitApp();
        }
    }

    private void exitApp() {
        finish();
    }

    /**
     * Enabling appends a new LookPage at the end of pages, so after walk, make-money and mine it
     * lands at index 3; disabling removes it from both collections and destroys it. The bar and
     * adapter are touched only when something changed, so repeated events with unchanged config do
     * nothing.
     */
    private void updateLookPage() {
        boolean hasLookPage = PollingConfig.isLookTabEnabled();
        boolean needUpdate = false;
        if(hasLookPage){
            if(lookPage == null){
                lookPage = new LookPage(this);
                pages.add(lookPage);
                pageMap.put(LOOK_TAG_KEY, lookPage);
                needUpdate = true;
            }
        }else {
            if(lookPage != null && pages.contains(lookPage)){
                pages.remove(lookPage);
                pageMap.remove(LOOK_TAG_KEY);
                lookPage.destroy();
                lookPage = null;
                needUpdate = true;
            }
        }
        if(needUpdate){
            tabBar.setLookTabVisible(hasLookPage);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same reconciliation as updateLookPage for the make-money page; a page added here is also
     * appended after every existing page.
     */
    private void updateMakeMoneyPage(){
        boolean hasMakeMoneyPage = !PollingConfig.isMakeMoneyTabHidden();
        boolean needUpdate = false;
        if(hasMakeMoneyPage){
            if(makeMoneyPage == null){
                makeMoneyPage = new MakeMoneyPage(this);
                pages.add(makeMoneyPage);
                pageMap.put(MONEY_TAG_KEY, makeMoneyPage);
                needUpdate = true;
            }
        }else {
            if(makeMoneyPage != null && pages.contains(makeMoneyPage)){
                pages.remove(makeMoneyPage);
                pageMap.remove(MONEY_TAG_KEY);
                makeMoneyPage.destroy();
                makeMoneyPage = null;
                needUpdate = true;
            }
        }
        if(needUpdate){
            tabBar.setMakeMoneyTabVisible(hasMakeMoneyPage);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The dialog does not block: confirm only dismisses it and cancel does nothing, and the caller
     * continues its tab switch either way.
     */
    private void showMakeMoneyConfirm() {
        MakeMoneyDialogHelper.show(this, new MakeMoneyDialog.Callback() {
            @Override
            public void onConfirm() {
                MakeMoneyDialogHelper.dismiss(null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Does nothing until permissions are held, then jumps using the intent_tag type and the
     * optional intent_url; a missing intent_tag reads as 0 and is skipped.
     */
    private void handleIntentTag(){
        if(!PermissionUtils.hasPermissions(this)) {
            return;
        }
        Intent intent = getIntent();
        if(intent == null){
            return;
        }
        int intentType = intent.getIntExtra("intent_tag", 0);
        if(intentType == 0){
            return;
        }
        String url = intent.getStringExtra("intent_url");
        JumpHelper.jump(this, intentType, url);
    }

    @Override
    protected long getPageStartTime() {
        // Falls back to the walk page's time when the current key has no page, as after the
        // current optional page was removed.
        if(pageMap.containsKey(currentTabKey)){
            return pageMap.get(currentTabKey).getStartTime();
        }else {
            return walkPage.getStartTime();
        }
    }

    @Override
    protected String getPageName() {
        return PageNameHelper.getPageName(this, this.getClass().getSimpleName() + currentTabKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the current page is re-shown, with onShow(false) where tab switches pass true;
        // onPause mirrors this with onHide.
        if(pageMap.containsKey(currentTabKey)){
            pageMap.get(currentTabKey).onShow(false);
        }
        // The bar reports at most once per instance, and only while its look area is visible.
        tabBar.reportShowOnce();
        updateCurrentPageStartTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(pageMap.containsKey(currentTabKey)){
            pageMap.get(currentTabKey).onHide();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key release is consumed by the double-press exit check and returns without
            // reaching the default handling.
            handleBackPress();
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys only the pages still listed; pages removed at runtime were destroyed when
        // removed.
        for(TabPage page : pages) {
            page.destroy();
        }
        // java.util.Observable keeps a reference to each observer, so removal stops update() from
        // reaching this activity after it is destroyed.
        AppEventObservable.getInstance().deleteObserver(this);
        UpdateManager.getInstance().detach();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1000, the first READ_PHONE_STATE entry found notifies LoginHelper and, if
        // granted, triggers PhoneStateReporter; the loop stops there. Separately, all results
        // granted leads to the walk page and a retry of the deferred intent jump, anything else
        // goes to MainPermissionManager.onPermissionDenied.
        if(requestCode == 1000){
            if(permissions.length > 0) {
                for(int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.READ_PHONE_STATE.equals(permissions[i])) {
                        LoginHelper.onPhoneStatePermissionResult();
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            PhoneStateReporter.report();
                        }
                        break;
                    }
                }
            }
            if(!PermissionUtils.isAllGranted(grantResults)) {
                MainPermissionManager.onPermissionDenied(this);
            }else {
                walkPage.onPermissionGranted();
                handleIntentTag();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1001, permissions are re-checked; when they now pass, the same steps as a
        // full grant run, and otherwise nothing happens.
        if(requestCode == 1001) {
            if (MainPermissionManager.checkPermissions(this)) {
                walkPage.onPermissionGranted();
                handleIntentTag();
            }
        }
    }

}
