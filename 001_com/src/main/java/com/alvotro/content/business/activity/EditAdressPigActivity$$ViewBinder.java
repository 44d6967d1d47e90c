/*
 * Binds EditAdressPigActivity's views for Butter Knife. bind fills nine fields from the inflated
 * layout and routes taps on three views to the activity's onViewClicked; unbind nulls those nine
 * fields. The activity calls bind after setContentView in onCreate and calls unbind in onDestroy.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

// Generated code from Butter Knife. Do not modify!
public class EditAdressPigActivity$$ViewBinder<T extends EditAdressPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails, naming the field in its message, when the id is missing, so the
    // layout must hold all ten ids used in this method.
    view = finder.findRequiredView(source, R.id.tv, "field 'tv_tips'");
    target.tv_tips = (TextView) finder.castView(view, R.id.tv, "field 'tv_tips'");
    view = finder.findRequiredView(source, R.id.qo, "field 'tv_check'");
    target.tv_check = (CheckBox) finder.castView(view, R.id.qo, "field 'tv_check'");
    // This view is both stored in tvLeft and given the click handler, so one lookup serves both;
    // tvGoAdress below follows the same pattern.
    view = finder.findRequiredView(source, R.id.sa, "field 'tvLeft' and method 'onViewClicked'");
    target.tvLeft = (TextView) finder.castView(view, R.id.sa, "field 'tvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = (TextView) finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.e4, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.e4, "field 'etName'");
    view = finder.findRequiredView(source, R.id.e5, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.e5, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.rr, "field 'tvGoAdress' and method 'onViewClicked'");
    target.tvGoAdress = (TextView) finder.castView(view, R.id.rr, "field 'tvGoAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.e1, "field 'etAdressDetail'");
    target.etAdressDetail = (EditText) finder.castView(view, R.id.e1, "field 'etAdressDetail'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.er, "field 'fl_title'");
    // This view gets a click handler but no field. All three handlers go through
    // DebouncingOnClickListener, which drops rapid repeat taps before onViewClicked runs.
    view = finder.findRequiredView(source, R.id.c6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners set in bind stay attached to their
    // views.
    target.tv_tips = null;
    target.tv_check = null;
    target.tvLeft = null;
    target.tvMiddle = null;
    target.etName = null;
    target.etPhone = null;
    target.tvGoAdress = null;
    target.etAdressDetail = null;
    target.fl_title = null;
  }
}
