/*
 * Wires the login screen's layout into a LoginActivity instance. bind looks up each required view
 * in source through the Finder, stores the typed views in the activity's package-visible fields,
 * and gives the clickable ones a debouncing listener that forwards to the activity's
 * onViewClicked. unbind later clears those same eight fields. bind must run after the layout is
 * set, because findRequiredView fails for an id it cannot find. The text passed with each lookup
 * names the field or method, for that failure's message.
 */
package com.alvotro.content.login.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Five views are both stored and clickable, three are only stored, and three are only
     * clickable. Every listener calls the same onViewClicked, which tells the source apart by the
     * clicked view's id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // castView casts the found view to the field's declared type, so a layout whose view at
        // this id has another type fails here at bind time.
        target.iv_coins_bg = finder.castView((View) finder.findRequiredView(source, R.id.g6, "field 'iv_coins_bg'"), R.id.g6, "field 'iv_coins_bg'");
        // The one view variable is reused: looked up once, cast into the field, then given its
        // click listener.
        view = (View) finder.findRequiredView(source, R.id.c1, "field 'btn_login_wechat' and method 'onViewClicked'");
        target.btn_login_wechat = finder.castView(view, R.id.c1, "field 'btn_login_wechat'");
        // DebouncingOnClickListener ignores a click that follows another before it re-enables
        // itself, so a fast double tap does not start a login twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field is declared as a plain View, so no castView is needed.
        target.root_layout = (View) finder.findRequiredView(source, R.id.ms, "field 'root_layout'");
        target.tv_coins = finder.castView((View) finder.findRequiredView(source, R.id.qq, "field 'tv_coins'"), R.id.qq, "field 'tv_coins'");
        view = (View) finder.findRequiredView(source, R.id.sg, "field 'tv_login_phone' and method 'onViewClicked'");
        target.tv_login_phone = finder.castView(view, R.id.sg, "field 'tv_login_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.sh, "field 'tv_login_qq' and method 'onViewClicked'");
        target.tv_login_qq = finder.castView(view, R.id.sh, "field 'tv_login_qq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.si, "field 'tv_login_share' and method 'onViewClicked'");
        target.tv_login_share = finder.castView(view, R.id.si, "field 'tv_login_share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ge, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = finder.castView(view, R.id.ge, "field 'iv_close'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three ids have no field. They are looked up only to attach the listener, yet must
        // still exist in the layout.
        view = (View) finder.findRequiredView(source, R.id.vv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.th, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.t3, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the eight stored fields. The listeners set in bind are not removed here.
     */
    @Override public void unbind(T target) {
        target.iv_coins_bg = null;
        target.btn_login_wechat = null;
        target.root_layout = null;
        target.tv_coins = null;
        target.tv_login_phone = null;
        target.tv_login_qq = null;
        target.tv_login_share = null;
        target.iv_close = null;
    }
}
