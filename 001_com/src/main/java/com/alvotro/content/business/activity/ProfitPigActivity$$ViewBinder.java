/*
 * Binds the activity's layout into its fields. bind looks up each required view by resource id in
 * the given source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners, and every listener forwards to the target's single onViewClicked
 * handler. unbind nulls the same fields, so bind must run before the target reads any of them.
 */
package com.alvotro.content.business.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

/**
 * T lets subclasses of the activity reuse this binder. The fields and onViewClicked it touches
 * must stay non-private, because they are reached directly from this class in the same package.
 */
public class ProfitPigActivity$$ViewBinder<T extends ProfitPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view does not change which handler a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    // The description names both a field and a method because this view is stored and also
    // listened to; the string only shapes the error message.
    view = finder.findRequiredView(source, R.id.tg, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = finder.castView(view, R.id.tg, "field 'tv_right'");
    // DebouncingOnClickListener ignores taps that arrive before the previous click has been
    // handled and re-enabled. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so onViewClicked tells sources apart by getId().
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.t5, "field 'tv_profit_cat_number'");
    target.tv_profit_cat_number = finder.castView(view, R.id.t5, "field 'tv_profit_cat_number'");
    view = finder.findRequiredView(source, R.id.r0, "field 'tv_day_profit'");
    target.tv_day_profit = finder.castView(view, R.id.r0, "field 'tv_day_profit'");
    view = finder.findRequiredView(source, R.id.ub, "field 'tv_total_profit'");
    target.tv_total_profit = finder.castView(view, R.id.ub, "field 'tv_total_profit'");
    view = finder.findRequiredView(source, R.id.t6, "field 'tv_profit_day_amount'");
    target.tv_profit_day_amount = finder.castView(view, R.id.t6, "field 'tv_profit_day_amount'");
    view = finder.findRequiredView(source, R.id.ua, "field 'tv_total_number'");
    target.tv_total_number = finder.castView(view, R.id.ua, "field 'tv_total_number'");
    view = finder.findRequiredView(source, R.id.qz, "field 'tv_day_number'");
    target.tv_day_number = finder.castView(view, R.id.qz, "field 'tv_day_number'");
    view = finder.findRequiredView(source, R.id.tm, "field 'tv_surplus_number'");
    target.tv_surplus_number = finder.castView(view, R.id.tm, "field 'tv_surplus_number'");
    view = finder.findRequiredView(source, R.id.s3, "field 'tv_increase_text'");
    target.tv_increase_text = finder.castView(view, R.id.s3, "field 'tv_increase_text'");
    view = finder.findRequiredView(source, R.id.s1, "field 'tv_increase'");
    target.tv_increase = finder.castView(view, R.id.s1, "field 'tv_increase'");
    view = finder.findRequiredView(source, R.id.lb, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.lb, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tt, "field 'tv_text_progress'");
    target.tv_text_progress = finder.castView(view, R.id.tt, "field 'tv_text_progress'");
    view = finder.findRequiredView(source, R.id.co, "field 'cl_my_layout'");
    target.cl_my_layout = finder.castView(view, R.id.co, "field 'cl_my_layout'");
    view = finder.findRequiredView(source, R.id.lm, "field 'recycler_view'");
    target.recycler_view = finder.castView(view, R.id.lm, "field 'recycler_view'");
    view = finder.findRequiredView(source, R.id.hq, "field 'iv_quest_top' and method 'onViewClicked'");
    target.iv_quest_top = finder.castView(view, R.id.hq, "field 'iv_quest_top'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gq, "field 'iv_head'");
    target.iv_head = finder.castView(view, R.id.gq, "field 'iv_head'");
    view = finder.findRequiredView(source, R.id.s2, "field 'tv_increase_slow' and method 'onViewClicked'");
    target.tv_increase_slow = finder.castView(view, R.id.s2, "field 'tv_increase_slow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.n9, "field 'scroll_view'");
    target.scroll_view = finder.castView(view, R.id.n9, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.r9, "field 'tv_empty' and method 'onViewClicked'");
    target.tv_empty = finder.castView(view, R.id.r9, "field 'tv_empty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id has no field, so only its click is wired; the next two lookups are the same.
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.c4, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hp, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fl_title = null;
    target.tv_right = null;
    target.tv_profit_cat_number = null;
    target.tv_day_profit = null;
    target.tv_total_profit = null;
    target.tv_profit_day_amount = null;
    target.tv_total_number = null;
    target.tv_day_number = null;
    target.tv_surplus_number = null;
    target.tv_increase_text = null;
    target.tv_increase = null;
    target.progressBar = null;
    target.tv_text_progress = null;
    target.cl_my_layout = null;
    target.recycler_view = null;
    target.iv_quest_top = null;
    target.iv_head = null;
    target.tv_increase_slow = null;
    target.scroll_view = null;
    target.tv_empty = null;
  }
}
