/*
 * Base class for MVP fragments that builds its view once and then reuses it. On the first
 * onCreateView it inflates getLayoutId(), binds views with ButterKnife, runs initData, attaches
 * the presenter, and then calls initView, initListener and initPresenter in that order. Later
 * calls reuse the cached rootView and only reattach the presenter. The presenter is detached in
 * onDestroy rather than when the view goes away, and the host activity is held between onAttach
 * and onDetach.
 */
package com.alvotro.content.business.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.alvotro.content.business.contract.MvpContract;

public abstract class BaseFragment<T extends MvpContract.Presenter> extends Fragment implements MvpContract.MvpView {

    protected T presenter;
    protected View rootView;
    protected FragmentActivity activity;
    protected Context context;
    protected LayoutInflater inflater;
    protected boolean userVisibleHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives view destruction, so this setup block runs only once per fragment
        // instance.
        if (rootView == null) {
            activity = getHostActivity();
            context = activity;
            this.inflater = inflater;
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            initData();
            // Only a presenter already assigned by this point, for example in initData, is
            // attached here.
            if (presenter != null) {
                presenter.attachView(this);
            }
            initView();
            initListener();
            initPresenter();

        } else {
            // 复用已创建的视图，先从旧父布局中移除
            if (rootView.getParent() != null) {
                // A view can have only one parent, and the framework throws when a view that is
                // still attached to its old container is added again.
                ViewGroup parent = (ViewGroup) rootView.getParent();
                parent.removeView(rootView);
            }
            if (presenter != null) {
                presenter.attachView(this);
            }
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the latest hint in a field so subclasses can check it without calling
        // getUserVisibleHint.
        userVisibleHint = isVisibleToUser;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }


    public FragmentActivity getHostActivity() {
        return super.getActivity();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    public abstract void initPresenter();



    /** Hooks of the tab fragments: shown / hidden in their tab dialog. */
    public void onShow() {
    }

    public void onHide() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }
}
