/*
 * Fills the activity's three view fields from the given source by resource id and sends clicks on
 * one more view to its onViewClicked method through a debouncing listener; unbind clears those
 * fields after teardown.
 */
package com.alvotro.content.business.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class AttrPigActivity$$ViewBinder<T extends AttrPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.ln, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.ha, "field 'iv_middle'");
    target.iv_middle = finder.castView(view, R.id.ha, "field 'iv_middle'");
    // This view is not kept in a field; only its click listener is set, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.fl_title = null;
    target.iv_middle = null;
  }
}
