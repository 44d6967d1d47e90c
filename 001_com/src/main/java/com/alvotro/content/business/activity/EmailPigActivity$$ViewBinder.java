/*
 * Connects an EmailPigActivity to its views: bind resolves each required id from the source, casts
 * it into the matching field, and sends clicks on one more view to onViewClicked through a
 * debounced listener. unbind nulls the seven fields.
 */
package com.alvotro.content.business.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class EmailPigActivity$$ViewBinder<T extends EmailPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails on a missing id instead of leaving the field null, and the quoted text
    // names the field in the message.
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.tw, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tw, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.qs, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.qs, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.qq, "field 'tvCoins'");
    target.tvCoins = finder.castView(view, R.id.qq, "field 'tvCoins'");
    view = finder.findRequiredView(source, R.id.rl, "field 'tvFuqi'");
    target.tvFuqi = finder.castView(view, R.id.rl, "field 'tvFuqi'");
    view = finder.findRequiredView(source, R.id.tk, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tk, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          android.view.View clickedView
      ) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Runs from the activity's onDestroy, so the detail fields are null from then on.
   */
  @Override public void unbind(T target) {
    target.tvMiddle = null;
    target.fl_title = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvCoins = null;
    target.tvFuqi = null;
    target.tvStatus = null;
  }
}
