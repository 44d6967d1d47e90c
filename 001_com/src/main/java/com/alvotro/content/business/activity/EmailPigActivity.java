/*
 * Shows one mail passed in by start and fetches extra details for mails that are not ordinary.
 * start stores the bean under the "Serializable" key. onCreate binds the views, sets up the title
 * bar, and calls initData, which reads the bean back and shows its title and HTML body. initData
 * then either hides the three detail views or shows a loading state and asks EmailPresenter for
 * details by mail id. The presenter replies through showDetail or onError, and onDestroy releases
 * it.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.presenter.EmailPresenter;
import com.alvotro.content.business.bean.EmailInfo;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class EmailPigActivity extends BaseActivity implements EmailPresenter.View {

    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.tw)
    TextView tvTitle;
    @Bind(R.id.qs)
    TextView tvContent;
    @Bind(R.id.qq)
    TextView tvCoins;
    @Bind(R.id.rl)
    TextView tvFuqi;
    @Bind(R.id.tk)
    TextView tvStatus;


    private EmailInfo.DataBean.ListBean bean;
    private EmailPresenter presenter;

    public static void start(Context context, EmailInfo.DataBean.ListBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("Serializable", bean);
        ActivityLauncher.launchWithExtras(context, EmailPigActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void finish() {
        ScreenUtils.hideSoftInput(this);
        super.finish();
    }

    public void initData() {
        // The key must match the one written in start; if the bean is missing, the screen shows
        // only the title bar text.
        bean = (EmailInfo.DataBean.ListBean) getIntent().getExtras().getSerializable("Serializable");
        if(bean == null) return;
        tvContent.setText(Html.fromHtml(bean.getContent()));
        tvTitle.setText(bean.getTitle());

        // Only a mail_type of "0" skips the request; any other value, null included, loads details
        // and leaves presenter set for onDestroy to release.
        if ("0".equals(bean.getMail_type())) {//普通
            tvCoins.setVisibility(View.GONE);
            tvFuqi.setVisibility(View.GONE);
            tvStatus.setVisibility(View.GONE);
        } else {
            showLoading();
            presenter = new EmailPresenter();
            presenter.loadDetail(this, bean.getMail_id());
        }

    }

    public void initView() {
        tvMiddle.setText("猪场邮箱");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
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

    @OnClick({R.id.sa})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sa) {
            finish();
        }
    }

    public int getLayoutId() {
        return R.layout.ah;
    }

    @Override
    public void showDetail(String coins, String fuqi, String status) {
        // Returns early once the activity is gone, so a late reply neither touches the views nor
        // posts the event.
        if(isActivityDestroyed()) return;
        hideLoading();
        tvCoins.setText(coins);
        tvFuqi.setText(fuqi);
        tvStatus.setText(status);
        tvCoins.setVisibility(View.VISIBLE);
        tvFuqi.setVisibility(View.VISIBLE);
        tvStatus.setVisibility(View.VISIBLE);
        // After the details are shown, an AppEvent of type 21 is posted through the shared
        // AppObservable instance.
        AppEvent appEvent = new AppEvent();
        appEvent.setType(21);
        AppObservable.getInstance().post(appEvent);
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        ToastUtil2.show(msg);
    }
}
