/*
 * Wires the exchange detail activity's views and clicks for ButterKnife. bind looks up each
 * required view in source by resource id, casts it to the field's type and stores it on the
 * target. It also attaches debouncing click listeners that all forward to the single onViewClicked
 * handler, and unbind later clears the stored fields.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ExchangeDetailPigTempActivity$$ViewBinder<T extends ExchangeDetailPigTempActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the given description when the id is absent from the
        // layout, so a renamed or removed view fails at bind time instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.sa, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = (TextView) finder.castView(view, R.id.sa, "field 'tvLeft'");
        // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // castView checks the found view against the field's declared type and reports the quoted
        // field name on a mismatch.
        target.tvMiddle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'"), R.id.sj, "field 'tvMiddle'");
        target.etName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.e4, "field 'etName'"), R.id.e4, "field 'etName'");
        target.etPhone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.e5, "field 'etPhone'"), R.id.e5, "field 'etPhone'");
        view = (View) finder.findRequiredView(source, R.id.rr, "field 'tvGoAdress' and method 'onViewClicked'");
        target.tvGoAdress = (TextView) finder.castView(view, R.id.rr, "field 'tvGoAdress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAdressDetail = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.e1, "field 'etAdressDetail'"), R.id.e1, "field 'etAdressDetail'");
        target.fl_title = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.er, "field 'fl_title'"), R.id.er, "field 'fl_title'");
        target.iv_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gt, "field 'iv_icon'"), R.id.gt, "field 'iv_icon'");
        target.tv_tips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv, "field 'tv_tips'"), R.id.tv, "field 'tv_tips'");
        target.rl_name = (View) finder.findRequiredView(source, R.id.me, "field 'rl_name'");
        target.rl_adress = (View) finder.findRequiredView(source, R.id.m5, "field 'rl_adress'");
        ((View) finder.findRequiredView(source, R.id.c6, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are nulled here; the listeners set in bind stay attached to their views.
        target.tvLeft = null;
        target.tvMiddle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvGoAdress = null;
        target.etAdressDetail = null;
        target.fl_title = null;
        target.iv_icon = null;
        target.tv_tips = null;
        target.rl_name = null;
        target.rl_adress = null;
    }
}
