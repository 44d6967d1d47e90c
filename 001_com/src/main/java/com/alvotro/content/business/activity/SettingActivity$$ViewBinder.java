/*
 * Connects SettingActivity's layout to its fields. bind finds each view by id, casts it to the
 * field's type and assigns it, and unbind nulls the four fields. The button stored in
 * btn_login_exit and the view with id sa both call onViewClicked, which dispatches on the clicked
 * view's id.
 */
package com.alvotro.content.business.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
    // castView throws if the view found under this id is not a RecyclerView or a subclass of one.
    target.recyclerview = finder.castView(view, R.id.ln, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.c0, "field 'btn_login_exit' and method 'onViewClicked'");
    target.btn_login_exit = finder.castView(view, R.id.c0, "field 'btn_login_exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Only field references are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.btn_login_exit = null;
    target.fl_title = null;
  }
}
