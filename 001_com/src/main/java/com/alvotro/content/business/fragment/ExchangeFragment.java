/*
 * Lists exchange orders for one tab, chosen by the title argument. A refresh asks the host
 * activity to request the history. The result comes back as an AppEvent through AppObservable,
 * which the fragment subscribes to only between onResume and onPause. On event code 26 it picks
 * the ordering or ordered list, substitutes a single empty-view entry when there are none, and
 * hands the list to the adapter.
 */
package com.alvotro.content.business.fragment;

import android.os.Bundle;

import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.content.business.presenter.ExchangeHistoryPresenter;
import com.alvotro.content.business.adapter.ExchangeAdapter;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;
import com.alvotro.content.business.contract.MvpContract;
import com.alvotro.content.business.view.ViewCallback;
import com.songwo.pig.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class ExchangeFragment extends BaseRVFragment<MvpContract.Presenter, ExchangeAdapter> implements ViewCallback, Observer {


    private String title;
    List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // title decides which order list update shows.
            title = bundle.getString("title");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cy;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDataEmpty() {
    }

    @Override
    public void onDataError() {
    }

    @Override
    public void initView() {
        setAdapter(ExchangeAdapter.class);
        // Loads data as soon as the list is set up, without waiting for a pull.
        onRefresh2();

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Events posted while the fragment is paused are not received, so a history reply that
        // arrives then is missed.
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void onRefresh2() {
        // The host activity must implement ExchangeHistoryPresenter.Host, otherwise this cast
        // throws. Before attach or after detach getActivity is null, and nothing is requested.
        ExchangeHistoryPresenter.Host activity = (ExchangeHistoryPresenter.Host) getActivity();
        if (null != activity) {
            activity.requestHistory();
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        if (o instanceof AppEvent) {
            AppEvent event = (AppEvent) o;
            int event_code = event.getCode();
            // 26: 兑换记录数据已返回
            if (event_code == 26) {
                // Event 26 carries an ExchangeGDTHistoryBean; a null payload is ignored, and the
                // refresh spinner keeps running.
                ExchangeGDTHistoryBean bean = (ExchangeGDTHistoryBean) event.getData();
                if (bean != null) {
                    // A tab titled exactly "兑换中" shows getOrdering(); every other title shows
                    // getOrdered().
                    if (title.equals("兑换中")) {
                        orderList = bean.getData().getOrdering();
                    } else {
                        orderList = bean.getData().getOrdered();
                    }
                    if (adapter != null) {
                        if (orderList == null) {
                            orderList = new ArrayList<>();
                        }
                        // 无数据时放入一条空视图项
                        if (orderList.size() == 0) {
                            ExchangeGDTHistoryBean.DataBean.OrderBean orderEntity = new ExchangeGDTHistoryBean.DataBean.OrderBean();
                            // With no orders the list ends up with size 1, holding only this
                            // viewType 1 entry.
                            orderEntity.viewType = 1;
                            orderList.add(orderEntity);
                        }
                        adapter.updateOrders(orderList, true);
                        // Stops the pull-to-refresh animation once the list is handed over.
                        swiperefreshlayout.setRefreshing(false);
                    }
                }

            }
        }
    }
}
