/*
 * Connects PushActivity's layout to its fields. bind finds each view by id, casts it to the
 * field's type and assigns it, and unbind sets the four fields back to null. The toggle and the
 * view with id sa both forward clicks to onViewClicked, which tells them apart by view id.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class PushActivity$$ViewBinder<T extends PushActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the layout, quoting this description string,
    // so each of these views must exist.
    view = finder.findRequiredView(source, R.id.qc, "field 'tv_agree'");
    target.tv_agree = finder.castView(view, R.id.qc, "field 'tv_agree'");
    view = finder.findRequiredView(source, R.id.i8, "field 'iv_toggle' and method 'onViewClicked'");
    target.iv_toggle = finder.castView(view, R.id.i8, "field 'iv_toggle'");
    // The debouncing listener ignores a click that comes right after another, so a double tap
    // leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_agree = null;
    target.iv_toggle = null;
    target.tvMiddle = null;
    target.fl_title = null;
  }
}
