/*
 * Shows the mall as a two-column grid that a MallPresenter loads, topped by a header cell carrying
 * the coin balance. onCreate binds the views, subscribes to AppObservable and builds the grid and
 * pull-to-refresh. loadData then reads the stored balance and asks the presenter for the mall,
 * which answers through showMallList or showError. showMallList flattens the nested response into
 * one list of typed items for MallAdapter, and update rewrites the header when a balance event
 * arrives. onDestroy releases the presenter, unsubscribes and unbinds.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.adapter.MallAdapter;
import com.alvotro.content.business.mall.MallPresenter;
import com.alvotro.content.business.bean.MallBean;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MallListPigActivity extends BaseActivity implements MallPresenter.MallView, Observer {

    @Bind(R.id.ln)
    protected RecyclerView mRecyclerView;
    @Bind(R.id.p4)
    protected SwipeRefreshLayout swiperefreshlayout;
    @Bind(R.id.sa)
    protected TextView tv_left;
    @Bind(R.id.sj)
    protected TextView tv_middle;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    private GridLayoutManager layoutManager;
    private MallAdapter adapter;
    /**
     * Balance text put into the header item. It stays "--" until loadData reads the stored value
     * or a balance event replaces it, and it is read again each time the list is rebuilt.
     */
    private String coinsText = "--";

    private MallPresenter presenter;

    public static void start(Context context) {
        ActivityLauncher.launch(context, MallListPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        EventTracker.track("1000086", "page", "ygyangzhuchang", "", "", "show");
        // Must follow setContentView, since the views are looked up in the inflated layout.
        // initViews must run after it because it uses the bound fields.
        ButterKnife.bind(this);
        // Paired with deleteObserver in onDestroy so that balance events stop reaching a destroyed
        // activity.
        AppObservable.getInstance().addObserver(this);
        initViews();
        loadData();
    }

    private void loadData() {
        coinsText = ConfigStore.getString("balance_coins", "--");
        // Created once and reused by the pull-to-refresh listener, which reloads through the same
        // instance.
        if (presenter == null)
            presenter = new MallPresenter();
        presenter.loadMall(this);
    }

    private void initViews() {
        // On API 19 and up, the title bar is padded down by the status bar height; lower versions
        // get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        tv_middle.setText("猪币商城");
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 items take one of the two spans and so sit in pairs. Every other type
                // built in showMallList (header 0, section titles 2 and 4, separators 3) fills the
                // whole row. adapter is assigned below, before any layout pass calls this.
                return adapter.getItemViewType(position) == 1 ? 1 : 2;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        swiperefreshlayout.setColorSchemeResources(R.color.d1);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // presenter is null after onDestroy, so a refresh at that point does nothing.
                if (presenter != null)
                    presenter.loadMall(MallListPigActivity.this);
            }
        });
        adapter = new MallAdapter(this);
        mRecyclerView.setAdapter(adapter);
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The spinner shows during the first load and is cleared by showMallList or showError.
        swiperefreshlayout.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void showMallList(MallBean mallBean) {
        // Results can arrive after the activity is gone or its views are unbound; both checks
        // return early in that case.
        if (isActivityInvalid())
            return;
        try {
            if (swiperefreshlayout == null)
                return;
            // The spinner stops before the empty check, so an empty or null response still ends
            // the refresh but leaves the current list on screen.
            swiperefreshlayout.setRefreshing(false);
            if (mallBean == null || mallBean.getData() == null || mallBean.getData().getInfo() == null || mallBean.getData().getInfo().size() == 0)
                return;
            List<MallBean.DataBean.InfoBean.ListBean> mallItems = new ArrayList<>();
            // Header item of type 0. Its name is markup wrapping coinsText; before any balance is
            // known it renders the "--" default.
            MallBean.DataBean.InfoBean.ListBean listBean = new MallBean.DataBean.InfoBean.ListBean();
            listBean.type = 0;
            listBean.setName("我的猪币<br><font color='#914E00'><strong><size>" + coinsText + "</size></strong></font>");
            mallItems.add(listBean);
            List<MallBean.DataBean.InfoBean> infoBeans = mallBean.getData().getInfo();
            for (int i = 0; i < infoBeans.size(); i++) {
                MallBean.DataBean.InfoBean infoBean = infoBeans.get(i);
                MallBean.DataBean.InfoBean.ListBean itemTitle = new MallBean.DataBean.InfoBean.ListBean();
                itemTitle.setName(infoBean.getTitle());
                // The adapter gets type 2 for the first section title and type 4 for every later
                // one, each followed by a type 3 separator.
                if (i == 0)
                    itemTitle.type = 2;
                else
                    itemTitle.type = 4;
                mallItems.add(itemTitle);

                MallBean.DataBean.InfoBean.ListBean separator = new MallBean.DataBean.InfoBean.ListBean();
                separator.type = 3;
                mallItems.add(separator);
                if (infoBean.getList() != null) {
                    for (int j = 0; j < infoBean.getList().size(); j++) {
                        mallItems.add(infoBean.getList().get(j));
                        // Adds a separator after each full pair except after the last item. With 5
                        // items (j=0..4), separators follow j=1 and j=3. With 4 items, one follows
                        // j=1 only, because j=3 is the last.
                        if (j % 2 == 1 && j != infoBean.getList().size() - 1) {
                            MallBean.DataBean.InfoBean.ListBean line = new MallBean.DataBean.InfoBean.ListBean();
                            line.type = 3;
                            mallItems.add(line);
                        }
                    }
                }
            }
            adapter.updateItems(mallItems, true);
        } catch (Exception e) {
            Log.e("MallListPigActivity", "showMallList failed", e);
            showError();
        }

    }

    @Override
    public void showError() {
        if (swiperefreshlayout != null)
            swiperefreshlayout.setRefreshing(false);
        ToastUtil2.show(R.string.bq);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof AppEvent) {
            AppEvent appEvent = (AppEvent) arg;
            switch (appEvent.getType()) {
                // coin balance changed
                case 25:
                    coinsText = (String) appEvent.getValue();
                    // Only item 0, the header built in showMallList, is patched. If nothing is
                    // loaded yet, the new coinsText is still kept and used by the next build.
                    if (coinsText != null && adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {

                        adapter.getItems().get(0).setName("我的猪币<br><font color='#914E00'><strong><size>" + coinsText + "</size></strong></font>");
                        adapter.notifyItemChanged(0);
                    }
                    break;
            }
        }
    }
}
