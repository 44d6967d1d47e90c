/*
 * Wires the Builder's three view fields and its click handler to an inflated layout. bind looks up
 * each required view by id, casts it into the matching field, and routes taps on two ids to
 * onViewClicked. unbind clears only the three fields.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ResultDialog$Builder$$ViewBinder<T extends com.alvotro.common.view.widget.dialog.ResultDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.i5, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.i5, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tx, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tx, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.g5, "field 'iv_baoxiang'");
    target.iv_baoxiang = finder.castView(view, R.id.g5, "field 'iv_baoxiang'");
    // Both clickable views share one handler, which tells them apart by view id. The click views
    // are not stored in fields, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.c6, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvTitle1 = null;
    target.iv_baoxiang = null;
  }
}
