/*
 * Wires an EmailListPigActivity to its views: bind looks up each required id in the source, casts
 * it into the matching target field, and sends clicks on one more view to onViewClicked through a
 * debounced listener. unbind clears the same four fields so the activity stops holding its views.
 */
package com.alvotro.content.business.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class EmailListPigActivity$$ViewBinder<T extends EmailListPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, rather than returning null, when the id is missing, and the quoted
    // text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.ln, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.p4, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.p4, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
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
   * Runs from ButterKnife.unbind in the activity's onDestroy, so the view fields are null from
   * then on.
   */
  @Override public void unbind(T target) {
    target.recyclerview = null;
    target.tvMiddle = null;
    target.fl_title = null;
    target.swiperefreshlayout = null;
  }
}
