/*
 * Connects ExchangeDetailActivity's annotated fields to the views found in source by id. Clicks on
 * three of those views are sent to target.onViewClicked, each wrapped in a
 * DebouncingOnClickListener. bind fills the fields and unbind sets them back to null. The ids here
 * match the @Bind and @OnClick ids declared on the activity, so a change there must be mirrored
 * here.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ExchangeDetailActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.ExchangeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when a view is missing, so every id
        // listed must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.pl, "field 'tvLeft' and method 'onViewClicked'");
        target.tvLeft = finder.castView(view, R.id.pl, "field 'tvLeft'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.pq, "field 'tvMiddle'");
        target.tvMiddle = finder.castView(view, R.id.pq, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.ds, "field 'etName'");
        target.etName = finder.castView(view, R.id.ds, "field 'etName'");
        view = finder.findRequiredView(source, R.id.dt, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.dt, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.p_, "field 'tvGoAdress' and method 'onViewClicked'");
        target.tvGoAdress = finder.castView(view, R.id.p_, "field 'tvGoAdress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.dq, "field 'etAdressDetail'");
        target.etAdressDetail = finder.castView(view, R.id.dq, "field 'etAdressDetail'");
        view = finder.findRequiredView(source, R.id.ee, "field 'fl_title'");
        target.fl_title = finder.castView(view, R.id.ee, "field 'fl_title'");
        // This view gets only a click listener and no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.bh, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    }

    /**
     * Only nulls the fields. The click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.tvLeft = null;
        target.tvMiddle = null;
        target.etName = null;
        target.etPhone = null;
        target.tvGoAdress = null;
        target.etAdressDetail = null;
        target.fl_title = null;
    }
}
