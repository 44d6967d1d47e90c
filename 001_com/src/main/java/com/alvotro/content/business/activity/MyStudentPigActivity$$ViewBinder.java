/*
 * Binds the friends-list activity's views by resource id and sends clicks on four of them to
 * onViewClicked. Each clickable view gets a ButterKnife DebouncingOnClickListener, which guards
 * against repeated quick taps. The view under R.id.sa is bound for its click alone and has no
 * field. unbind nulls the eight fields but leaves the listeners on the views. target is final so
 * the anonymous listeners can capture it.
 */
package com.alvotro.content.business.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class MyStudentPigActivity$$ViewBinder<T extends MyStudentPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.ln, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.s8, "field 'tvInvited' and method 'onViewClicked'");
    target.tvInvited = finder.castView(view, R.id.s8, "field 'tvInvited'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.u3, "field 'tvToInvite' and method 'onViewClicked'");
    target.tvToInvite = finder.castView(view, R.id.u3, "field 'tvToInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ji, "field 'layoutNodata'");
    // layoutNodata is declared as a plain View, so no cast is needed.
    target.layoutNodata = view;
    view = finder.findRequiredView(source, R.id.bz, "field 'btInvite' and method 'onViewClicked'");
    target.btInvite = finder.castView(view, R.id.bz, "field 'btInvite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gj, "field 'iv_empty'");
    target.iv_empty = finder.castView(view, R.id.gj, "field 'iv_empty'");
    // Only a click handler is attached for this id, so unbind has nothing to clear for it.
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
    target.tvMiddle = null;
    target.fl_title = null;
    target.tvInvited = null;
    target.tvToInvite = null;
    target.layoutNodata = null;
    target.btInvite = null;
    target.iv_empty = null;
  }
}
