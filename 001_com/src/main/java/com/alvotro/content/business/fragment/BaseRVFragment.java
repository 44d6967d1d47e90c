/*
 * Adds a paged RecyclerView with pull-to-refresh to BaseFragment. A subclass calls setAdapter with
 * an adapter class. That class is built by reflection with the fragment's Context and then wired
 * to the list, the swipe layout and a scroll listener. Pulling down calls onRefresh2, and stopping
 * at the last item calls onLoadMore.
 */
package com.alvotro.content.business.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.Bind;

import com.alvotro.content.business.contract.MvpContract;
import com.songwo.pig.R;

import java.lang.reflect.Constructor;

public abstract class BaseRVFragment<T extends MvpContract.Presenter, T1> extends BaseFragment<T> {

    @Bind(R.id.ln)
    protected RecyclerView mRecyclerView;

    @Bind(R.id.p4)
    protected SwipeRefreshLayout swiperefreshlayout;
    protected T1 adapter;
    protected LinearLayoutManager layoutManager;
    /**
     * Paging state for subclasses: page counts from 1, pageSize defaults to 20, and clearing
     * loadMoreEnabled stops onLoadMore from firing.
     */
    protected int page = 1;
    protected int pageSize = 20;
    protected boolean loadMoreEnabled = true;

    protected void initRecyclerView() {
        if (mRecyclerView != null) {
            layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // Without an adapter, neither the refresh listener nor the scroll listener is installed.
        if (adapter != null) {
            mRecyclerView.setAdapter((RecyclerView.Adapter) adapter);
            swiperefreshlayout.setColorSchemeResources(R.color.d1);
            swiperefreshlayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            onRefresh2();
                        }
                    });

            //  RecyclerView Listener
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

                // Updated on every scroll callback and read when scrolling stops.
                int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 是否可以加载更多
                    if (loadMoreEnabled) {
                        /** 满足以下情况加载更多
                         * 1.RecyclerView滚动状态为静止（停止）
                         * 2.当前显示子项的id等于数量-1
                         */
                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && lastVisiblePosition + 1 == ((RecyclerView.Adapter) adapter).getItemCount()) {
                            // 请求数据
                            onLoadMore();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // With 20 items, a last visible row at position 19 gives 19 + 1 == 20, so the
                    // next idle state triggers onLoadMore.
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }


    protected void setAdapter(Class<? extends RecyclerView.Adapter> adapterClass) {
        // The cast is unchecked, so the built instance must also be the T1 type that subclasses
        // use.
        adapter = (T1) createInstance(adapterClass);
        initRecyclerView();
    }


    /**
     * Requires a constructor that takes a single Context; it may be private because it is made
     * accessible. context is set in onCreateView, so this must run after that. Any failure is
     * logged and null is returned, which leaves initRecyclerView without an adapter.
     */
    public Object createInstance(Class<?> clz) {
        Object obj = null;
        try {
            Constructor c = clz.getDeclaredConstructor(Context.class);
            c.setAccessible(true);
            obj = c.newInstance(context);
        } catch (Exception e) {
            Log.e("createInstance", e.getMessage());
        }
        return obj;
    }


    public abstract void onLoadMore();

    public abstract void onRefresh2();
}
