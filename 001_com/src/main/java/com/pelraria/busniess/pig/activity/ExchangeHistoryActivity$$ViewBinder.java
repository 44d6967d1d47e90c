/*
 * Connects the six annotated view fields of the exchange-history screen to their views. bind looks
 * up each id in the given source, casts the view to the field's type and assigns it, and unbind
 * clears the same six fields. A required lookup that finds no view with the id fails during bind,
 * so the layout must contain all six ids.
 */
package com.pelraria.busniess.pig.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.songwo.pig.R;

// Generated code from Butter Knife. Do not modify!
public class ExchangeHistoryActivity$$ViewBinder<T extends com.pelraria.busniess.pig.activity.ExchangeHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pl, "field 'tvLeft'");
    target.tvLeft = finder.castView(view, R.id.pl, "field 'tvLeft'");
    view = finder.findRequiredView(source, R.id.pq, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.pq, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.qb, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.qb, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ee, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.ee, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.nd, "field 'mTabScrollView'");
    target.mTabScrollView = finder.castView(view, R.id.nd, "field 'mTabScrollView'");
    view = finder.findRequiredView(source, R.id.lp, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.lp, "field 'rootLayout'");
  }

  /**
   * Nulls every field that bind set, so the target holds no references to the views afterwards.
   */
  @Override public void unbind(T target) {
    target.tvLeft = null;
    target.tvMiddle = null;
    target.tvRight = null;
    target.flTitle = null;
    target.mTabScrollView = null;
    target.rootLayout = null;
  }
}
