/*
 * Binds the views of RecruitTimeEndDialog.Builder. bind stores the image, two text views and the
 * confirm button on the target, and sends clicks on bt_ok and the R.id.ge view to
 * target.onViewClicked. unbind clears the four fields.
 */
package com.alvotro.content.business.dialog.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class RecruitTimeEndDialog$Builder$$ViewBinder<T extends RecruitTimeEndDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the view passed to bind must contain all five ids.
    view = finder.findRequiredView(source, R.id.h0, "field 'iv_image'");
    target.iv_image = finder.castView(view, R.id.h0, "field 'iv_image'");
    view = finder.findRequiredView(source, R.id.sb, "field 'tv_level'");
    target.tv_level = finder.castView(view, R.id.sb, "field 'tv_level'");
    view = finder.findRequiredView(source, R.id.r_, "field 'tv_energy'");
    target.tv_energy = finder.castView(view, R.id.r_, "field 'tv_energy'");
    view = finder.findRequiredView(source, R.id.bo, "field 'bt_ok' and method 'onViewClicked'");
    target.bt_ok = finder.castView(view, R.id.bo, "field 'bt_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // R.id.ge is wired for clicks only and has no field to clear in unbind.
    view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.iv_image = null;
    target.tv_level = null;
    target.tv_energy = null;
    target.bt_ok = null;
  }
}
