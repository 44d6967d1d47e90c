/*
 * Binds the views of the friend-circle screen to the fields of its activity and routes their
 * clicks to that activity. bind runs once with the inflated layout as source. It looks up each id,
 * casts the view into the matching field and, for clickable ids, attaches a listener that forwards
 * to onViewClicked. unbind later clears the same fields so the activity stops holding its views.
 * ButterKnife.bind and ButterKnife.unbind in the activity drive these two calls in that order.
 */
package com.alvotro.content.business.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

/**
 * The type bound lets this binder write straight into the package-visible fields of the activity
 * or of any subclass.
 */
public class FCirclePigActivity$$ViewBinder<T extends FCirclePigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is kept in a local because it serves both as a field value and as a click source;
    // the next two statements reuse it.
    view = finder.findRequiredView(source, R.id.u6, "field 'tvTodayNodata' and method 'onViewClicked'");
    target.tvTodayNodata = finder.castView(view, R.id.u6, "field 'tvTodayNodata'");
    // The debouncing listener suppresses rapid repeat clicks before forwarding. Every clickable id
    // here calls the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This image is only stored in a field; it gets no click listener.
    target.iv_top = finder.castView((View) finder.findRequiredView(source, R.id.i9, "field 'iv_top'"), R.id.i9, "field 'iv_top'");
    view = finder.findRequiredView(source, R.id.ge, "field 'iv_close' and method 'onViewClicked'");
    target.iv_close = finder.castView(view, R.id.ge, "field 'iv_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.u7, "field 'tvTodayNodataGo' and method 'onViewClicked'");
    target.tvTodayNodataGo = finder.castView(view, R.id.u7, "field 'tvTodayNodataGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sp, "field 'tvMyPupil' and method 'onViewClicked'");
    target.tvMyPupil = finder.castView(view, R.id.sp, "field 'tvMyPupil'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.u2, "field 'tvToActivate' and method 'onViewClicked'");
    target.tvToActivate = finder.castView(view, R.id.u2, "field 'tvToActivate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields from here to flipperTips are display-only and get no listeners.
    target.tv_top_tips = finder.castView((View) finder.findRequiredView(source, R.id.u_, "field 'tv_top_tips'"), R.id.u_, "field 'tv_top_tips'");
    target.tv_today = finder.castView((View) finder.findRequiredView(source, R.id.u4, "field 'tv_today'"), R.id.u4, "field 'tv_today'");
    target.tv_today_will = finder.castView((View) finder.findRequiredView(source, R.id.u9, "field 'tv_today_will'"), R.id.u9, "field 'tv_today_will'");
    target.tv_friend_total = finder.castView((View) finder.findRequiredView(source, R.id.rk, "field 'tv_friend_total'"), R.id.rk, "field 'tv_friend_total'");
    target.progressbarNew = finder.castView((View) finder.findRequiredView(source, R.id.lg, "field 'progressbarNew'"), R.id.lg, "field 'progressbarNew'");
    target.tvGobalIncome = finder.castView((View) finder.findRequiredView(source, R.id.rq, "field 'tvGobalIncome'"), R.id.rq, "field 'tvGobalIncome'");
    target.view_flipper_robot = finder.castView((View) finder.findRequiredView(source, R.id.vi, "field 'view_flipper_robot'"), R.id.vi, "field 'view_flipper_robot'");
    target.flipperTips = finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'flipperTips'"), R.id.et, "field 'flipperTips'");
    // The next four ids get click handling but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.nl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ri, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.v7, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * It nulls all fourteen bound fields but leaves the click listeners in place. The activity's
   * callbacks check for null views because they can run after this.
   */
  @Override
  public void unbind(T target) {
    target.tvTodayNodata = null;
    target.iv_top = null;
    target.iv_close = null;
    target.tvTodayNodataGo = null;
    target.tvMyPupil = null;
    target.tvToActivate = null;
    target.tv_top_tips = null;
    target.tv_today = null;
    target.tv_today_will = null;
    target.tv_friend_total = null;
    target.progressbarNew = null;
    target.tvGobalIncome = null;
    target.view_flipper_robot = null;
    target.flipperTips = null;
  }
}
