/*
 * Shows a refreshable list of mail rows and routes taps on them. onCreate inflates the layout,
 * binds the views, sets up the list and title bar, then asks EmailListPresenter to load mail. The
 * presenter answers through showEmailList or onLoadError, which fill the EmailAdapter or show a
 * toast and stop the refresh spinner. Pull-to-refresh and a tap on the empty placeholder both
 * reload with the refresh flag set, and onDestroy releases the presenter and clears the bound
 * views.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.adapter.EmailAdapter;
import com.alvotro.content.business.presenter.EmailListPresenter;
import com.alvotro.content.business.bean.EmailInfo;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class EmailListPigActivity extends BaseActivity implements EmailAdapter.ItemClickListener, EmailListPresenter.View {

    @Bind(R.id.ln)
    RecyclerView recyclerview;
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.p4)
    protected SwipeRefreshLayout swiperefreshlayout;

    private EmailAdapter emailAdapter;
    private EmailListPresenter presenter;

    public static void start(Context context) {
        ActivityLauncher.launch(context, EmailListPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because binding looks the views up in it, and
        // initView needs the bound fields, so these steps must stay in this order.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    /**
     * Creates the presenter and requests the first load with fromRefresh false; the swipe listener
     * and placeholder taps reuse this same presenter.
     */
    public void loadData() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
        }
        presenter = new EmailListPresenter();
        presenter.loadEmails(this, false);
    }

    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        emailAdapter = new EmailAdapter(this);
        recyclerview.setAdapter(emailAdapter);
        tvMiddle.setText("猪场邮箱");
        emailAdapter.setListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        emailAdapter.setListener(this);
        swiperefreshlayout.setColorSchemeResources(R.color.d1);
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The presenter is null after onDestroy, so a late refresh gesture does nothing.
                if (presenter != null) {
                    presenter.loadEmails(EmailListPigActivity.this, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The branch below treats type 0 as a mail row; showEmailList marks inserted separator
        // rows as 1 and the empty placeholder as 2, so a tap on a separator falls through both
        // branches.
        EmailInfo.DataBean.ListBean emailBean = emailAdapter.getEmail(position);
        if (emailBean.view_type == 0) {//邮箱数据
            // A gowhere of "1" opens the row's content as a web page; any other value, null
            // included, opens the detail screen with the whole bean. The click is tracked in both
            // cases.
            if ("1".equals(emailBean.getGowhere())) {
                WebNavigator.openWeb(this, emailBean.getContent());
            } else {
                EmailPigActivity.start(this, emailBean);
            }
            EventTracker.trackEvent(emailBean.getActentryid(), "entry", "ygyangzhuchang", "", emailBean.getMaterialid(), "click");
        } else if (emailBean.view_type == 2) {//无数据
            swiperefreshlayout.setRefreshing(true);
            presenter.loadEmails(this, true);
        }
    }

    @OnClick({R.id.sa})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sa) {
            finish();
        }
    }

    public int getLayoutId() {
        return R.layout.ag;
    }

    @Override
    public void showEmailList(EmailInfo data, boolean fromRefresh) {
        if (isActivityDestroyed()) return;
        // A separator row follows every mail, so three loaded mails become six rows: mail,
        // separator, mail, separator, mail, separator.
        List<EmailInfo.DataBean.ListBean> emails = new ArrayList<>();
        if (data != null && data.getData() != null) {
            List<EmailInfo.DataBean.ListBean> list = data.getData().getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    emails.add(list.get(i));
                    EmailInfo.DataBean.ListBean bean = new EmailInfo.DataBean.ListBean();
                    bean.view_type = 1;
                    emails.add(bean);
                }
            }
        }
        // Null data, a null list or an empty list all end up here with a single placeholder row,
        // and tapping that row reloads.
        if (emails.size() == 0) {//无数据
            EmailInfo.DataBean.ListBean bean = new EmailInfo.DataBean.ListBean();
            bean.view_type = 2;
            emails.add(bean);
        }
        emailAdapter.setEmails(emails);
        if (swiperefreshlayout != null) swiperefreshlayout.setRefreshing(false);
    }

    @Override
    public void onLoadError() {
        if (swiperefreshlayout != null) swiperefreshlayout.setRefreshing(false);
        ToastUtil2.showRes(R.string.bq);
    }
}
