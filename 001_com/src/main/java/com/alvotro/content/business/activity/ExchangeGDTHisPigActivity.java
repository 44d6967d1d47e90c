/*
 * Shows the exchange history screen as two ExchangeFragment pages inside the ViewPager owned by
 * TabScrollView, titled from a string array. History is fetched through an
 * ExchangeHistoryPresenter that requestHistory creates on its first call. The loaded bean arrives
 * in onHistoryLoaded, which stores it and publishes it as an AppEvent through AppObservable rather
 * than passing it to the fragments directly. onDestroy releases the presenter.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.business.adapter.FragmentAdapter;
import com.alvotro.content.business.presenter.ExchangeHistoryPresenter;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;
import com.alvotro.content.business.fragment.BaseFragment;
import com.alvotro.content.business.fragment.ExchangeFragment;
import com.alvotro.content.business.view.TabScrollView;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeGDTHisPigActivity extends BaseActivity implements ExchangeHistoryPresenter.HistoryCallback, ExchangeHistoryPresenter.Host {

    @Bind(R.id.sa)
    TextView tvLeft;
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.tg)
    TextView tvRight;
    @Bind(R.id.er)
    FrameLayout flTitle;

    @Bind(R.id.p9)
    TabScrollView mTabScrollView;
    @Bind(R.id.ms)
    LinearLayout rootLayout;
    private ViewPager viewPager;

    private FragmentAdapter adapter;

    private ExchangeHistoryPresenter presenter;

    /**
     * Holds the last non-null history received; nothing in this class clears it.
     */
    private ExchangeGDTHistoryBean historyBean;

    private ExchangeFragment firstFragment;
    private ExchangeFragment secondFragment;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();

    public static void start(Context context) {
        ActivityLauncher.start(context, ExchangeGDTHisPigActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 请求兑换记录
     */
    public void requestHistory() {
        // The presenter is built on first use and then reused, so repeated calls share one
        // instance until onDestroy; this activity is passed in as the callback.
        if (presenter == null) {
            presenter = new ExchangeHistoryPresenter();
        }

        presenter.loadHistory(this);
    }

    private void initView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flTitle.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            flTitle.setPadding(0, 0, 0, 0);
        }

        tvLeft.setOnClickListener(view -> onBackClicked(view));

        tvMiddle.setText("兑换记录");

        // The array needs at least two titles, one for each page, or titles[1] throws.
        String[] titles = getResources().getStringArray(R.array.c);

        // Reassigns the view the binder already stored for this id, then sets its colours and tabs
        // before taking its pager.
        mTabScrollView = (TabScrollView) findViewById(R.id.p9);
        mTabScrollView.setColors(-9947136, 0x80683800);
        mTabScrollView.setTabs(titles);

        viewPager = mTabScrollView.getViewPager();

        firstFragment = new ExchangeFragment();
        Bundle firstBundle = new Bundle();
        // Each page receives its tab title under "title", so the two pages are the same class told
        // apart by argument.
        firstBundle.putString("title", titles[0]);
        firstFragment.setArguments(firstBundle);


        secondFragment = new ExchangeFragment();
        Bundle secondBundle = new Bundle();
        secondBundle.putString("title", titles[1]);
        secondFragment.setArguments(secondBundle);

        fragments.add(firstFragment);
        fragments.add(secondFragment);

        // Titles and fragments are passed in matching index order.
        adapter = new FragmentAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the presenter built in requestHistory; it is still null if history was never
        // requested.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onHistoryLoaded(ExchangeGDTHistoryBean history) {
        // A null result is ignored, which keeps the previous historyBean and sends no event.
        if (history == null) return;

        historyBean = history;

        AppEvent event = new AppEvent();
        // Listeners registered with AppObservable receive an event of type 26 that carries the
        // bean.
        event.setType(26);
        event.setData(historyBean);
        AppObservable.getInstance().notifyEvent(event);
    }

}
