/*
 * Shows the exchange history as a tabbed pager in which each tab title from a string array gets
 * its own list fragment. The tab strip supplies its own pager, which is given an adapter over
 * those fragments. The activity also acts as data host for the lists: requestHistory hands the
 * request to the presenter, and the presenter's onHistoryLoaded callback broadcasts the loaded
 * records as an app-wide event. The Butter Knife binding in onCreate must run before setupViews
 * touches the views.
 */
package com.pelraria.busniess.pig.activity;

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

import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.content.business.adapter.FragmentAdapter;
import com.alvotro.content.business.fragment.BaseFragment;
import com.alvotro.content.business.fragment.ExchangeFragment;
import com.alvotro.content.business.view.TabScrollView;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;
import com.alvotro.content.business.presenter.ExchangeHistoryPresenter;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeHistoryActivity extends BaseActivity implements ExchangeHistoryPresenter.Host, ExchangeHistoryPresenter.HistoryCallback {

    @Bind(R.id.pl)
    TextView tvLeft;
    @Bind(R.id.pq)
    TextView tvMiddle;
    @Bind(R.id.qb)
    TextView tvRight;
    @Bind(R.id.ee)
    FrameLayout flTitle;
    @Bind(R.id.lp)
    LinearLayout rootLayout;

    private ViewPager viewPager;

    @Bind(R.id.nd)
    TabScrollView mTabScrollView;

    private FragmentAdapter adapter;

    private List<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        ActivityLauncher.start(context, ExchangeHistoryActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {

        // From KitKat on, the title bar is pushed down by the status bar height so its content
        // clears the status bar. Older versions get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flTitle.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            flTitle.setPadding(0, 0, 0, 0);
        }
        tvLeft.setOnClickListener(v -> onBackClick(v));
        tvMiddle.setText("兑换记录");
        String[] tabString = getResources().getStringArray(R.array.a);
        mTabScrollView = (TabScrollView) findViewById(R.id.nd);
        mTabScrollView.setColors(0xFF683800, 0x80683800);
        mTabScrollView.setTabs(tabString);
        // The pager is taken from the tab view, not from the layout, so the adapter set below
        // drives the same pager that the tabs control.
        viewPager = mTabScrollView.getViewPager();
        //给每个界面初始化数据
        for (String s : tabString) {
            //自定义的fragment
            ExchangeFragment fragment = new ExchangeFragment();

            /**
             * 携带标题数据
             */
            Bundle bundle = new Bundle();
            bundle.putString("title", s);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        // The titles array and the fragment list are both built from tabString in the same order.
        // Adapter position i therefore pairs title i with the fragment whose title argument is
        // that same string.
        adapter = new FragmentAdapter(getSupportFragmentManager(), tabString, fragments);
        viewPager.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    // The record lists (ExchangeFragment) ask their host to load the records and read them from event 26.
    private final ExchangeHistoryPresenter presenter = new ExchangeHistoryPresenter();

    @Override
    public void requestHistory() {
        presenter.loadHistory(this);
    }

    @Override
    public void onHistoryLoaded(ExchangeGDTHistoryBean history) {
        // A null result posts nothing, so event 26 is never posted without data. A non-null bean
        // is attached as the event's data and posted on the shared observable instance.
        if (history == null) return;
        AppEvent event = new AppEvent(26);
        event.setData(history);
        AppObservable.getInstance().post(event);
    }
}
