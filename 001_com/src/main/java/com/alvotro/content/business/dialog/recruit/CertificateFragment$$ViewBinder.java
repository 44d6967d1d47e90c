/*
 * Wires the certificate panel's layout to the fragment: each view the fragment uses is looked up
 * by id, cast, and stored in its field. Four of those views also get a click listener that calls
 * the fragment's onViewClicked. unbind later clears every reference that bind set. bind must run
 * once the layout exists, and unbind must run before the fragment's views are released.
 */
package com.alvotro.content.business.dialog.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

/**
 * The generic bound lets bind and unbind assign the fragment's package-private view fields
 * directly, with no reflection.
 */
public class CertificateFragment$$ViewBinder<T extends CertificateFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if no view with this id is in the layout, and the quoted text names
    // the field in that error. A layout that drops any of these ids therefore fails at bind time,
    // not later at first use.
    view = finder.findRequiredView(source, R.id.cg, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.cg, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.mb, "field 'rl_level_big'");
    target.rl_level_big = finder.castView(view, R.id.mb, "field 'rl_level_big'");
    view = finder.findRequiredView(source, R.id.ui, "field 'tv_use_state'");
    target.tv_use_state = finder.castView(view, R.id.ui, "field 'tv_use_state'");
    view = finder.findRequiredView(source, R.id.j7, "field 'll_buy' and method 'onViewClicked'");
    target.ll_buy = finder.castView(view, R.id.j7, "field 'll_buy'");
    // A debouncing listener drops clicks that arrive in quick succession. A double tap on ll_buy
    // therefore calls onViewClicked once and sends one purchase request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.jr, "field 'll_watch' and method 'onViewClicked'");
    target.ll_watch = finder.castView(view, R.id.jr, "field 'll_watch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.m_, "field 'rl_certificate_bottom_left'");
    target.rl_certificate_bottom_left = finder.castView(view, R.id.m_, "field 'rl_certificate_bottom_left'");
    view = finder.findRequiredView(source, R.id.ma, "field 'rl_certificate_bottom_right'");
    target.rl_certificate_bottom_right = finder.castView(view, R.id.ma, "field 'rl_certificate_bottom_right'");
    view = finder.findRequiredView(source, R.id.bt, "field 'bt_update_left' and method 'onViewClicked'");
    target.bt_update_left = finder.castView(view, R.id.bt, "field 'bt_update_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bu, "field 'bt_update_right' and method 'onViewClicked'");
    target.bt_update_right = finder.castView(view, R.id.bu, "field 'bt_update_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ck, "field 'cl_bottom_view'");
    target.cl_bottom_view = finder.castView(view, R.id.ck, "field 'cl_bottom_view'");
  }

  /**
   * Only the field references are cleared. The click listeners stay attached to the views. Async
   * callbacks in the fragment must null-check these fields, because they can be null after unbind.
   */
  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.rl_level_big = null;
    target.tv_use_state = null;
    target.ll_buy = null;
    target.ll_watch = null;
    target.rl_certificate_bottom_left = null;
    target.rl_certificate_bottom_right = null;
    target.bt_update_left = null;
    target.bt_update_right = null;
    target.cl_bottom_view = null;
  }
}
