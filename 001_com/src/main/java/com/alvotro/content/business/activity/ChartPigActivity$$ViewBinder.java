/*
 * Wires ChartPigActivity's views for Butter Knife. bind looks up six views in the inflated
 * hierarchy and casts them into the activity's package-visible fields, then attaches one shared
 * click handler to three more views. unbind clears those six fields again. The activity's onCreate
 * calls ButterKnife.bind(this) and its onDestroy calls ButterKnife.unbind(this), so the fields
 * hold views only between those two calls.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvotro.content.business.view.RadarView;
import com.songwo.pig.R;

// Generated code from Butter Knife. Do not modify!
public class ChartPigActivity$$ViewBinder<T extends ChartPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted description in its message, when the id is absent
    // from the layout, so every id used here must exist in that layout.
    view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
    target.tvMiddle = (TextView) finder.castView(view, R.id.sj, "field 'tvMiddle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = (FrameLayout) finder.castView(view, R.id.er, "field 'fl_title'");
    view = finder.findRequiredView(source, R.id.mx, "field 'radarView'");
    target.radarView = (RadarView) finder.castView(view, R.id.mx, "field 'radarView'");
    view = finder.findRequiredView(source, R.id.qi, "field 'tv_auto'");
    target.tv_auto = (TextView) finder.castView(view, R.id.qi, "field 'tv_auto'");
    view = finder.findRequiredView(source, R.id.fv, "field 'iv_active_image'");
    target.iv_active_image = (ImageView) finder.castView(view, R.id.fv, "field 'iv_active_image'");
    view = finder.findRequiredView(source, R.id.gn, "field 'iv_friend_image'");
    target.iv_friend_image = (ImageView) finder.castView(view, R.id.gn, "field 'iv_friend_image'");
    view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
    // All three listeners forward to the same onViewClicked, which tells the sources apart by view
    // id; DebouncingOnClickListener drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vl, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vk, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six bound fields are cleared; the listeners set in bind are not removed here.
    target.tvMiddle = null;
    target.fl_title = null;
    target.radarView = null;
    target.tv_auto = null;
    target.iv_active_image = null;
    target.iv_friend_image = null;
  }
}
