/*
 * Wires the login screen's views into its fields at bind time and clears them on unbind. A single
 * debounced listener serves every clickable view, and every click reaches onViewClicked with the
 * tapped view, which tells the buttons apart by id. Each lookup is required, so a layout that
 * lacks any of these ids fails at bind time.
 */
package com.pelraria.busniess.login.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

/**
 * Binds the login screen's fields and routes its clicks to onViewClicked.
 */
public class LoginPigActivity$$ViewBinder<T extends LoginPigActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One listener instance is shared by all clickable views, so the debouncing covers taps
        // across different buttons, not just repeats on one.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        // The found view is cast to the field's type; the description string is used only in the
        // error raised when the id is absent or the cast fails.
        view = (View) finder.findRequiredView(source, R.id.p4, "field 'root_layout'");
        target.root_layout = finder.castView(view, R.id.p4, "field 'root_layout'");
        view = (View) finder.findRequiredView(source, R.id.hq, "field 'iv_close'");
        target.iv_close = finder.castView(view, R.id.hq, "field 'iv_close'");
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.hh, "field 'iv_coins_bg'");
        target.iv_coins_bg = finder.castView(view, R.id.hh, "field 'iv_coins_bg'");
        view = (View) finder.findRequiredView(source, R.id.t5, "field 'tv_coins'");
        target.tv_coins = finder.castView(view, R.id.t5, "field 'tv_coins'");
        view = (View) finder.findRequiredView(source, R.id.ux, "field 'tv_login_phone'");
        target.tv_login_phone = finder.castView(view, R.id.ux, "field 'tv_login_phone'");
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.uy, "field 'tv_login_qq'");
        target.tv_login_qq = finder.castView(view, R.id.uy, "field 'tv_login_qq'");
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.cl, "field 'btn_login_wechat'");
        target.btn_login_wechat = finder.castView(view, R.id.cl, "field 'btn_login_wechat'");
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.uz, "field 'tv_login_share'");
        target.tv_login_share = finder.castView(view, R.id.uz, "field 'tv_login_share'");
        view.setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.vy, "method 'onViewClicked'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.vi, "method 'onViewClicked'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.yt, "method 'onViewClicked'")).setOnClickListener(click);
    }

    /**
     * Only the eight fields set in bind are nulled; the click listeners stay on their views.
     */
    @Override public void unbind(T target) {
        target.root_layout = null;
        target.iv_close = null;
        target.iv_coins_bg = null;
        target.tv_coins = null;
        target.tv_login_phone = null;
        target.tv_login_qq = null;
        target.btn_login_wechat = null;
        target.tv_login_share = null;
    }
}
