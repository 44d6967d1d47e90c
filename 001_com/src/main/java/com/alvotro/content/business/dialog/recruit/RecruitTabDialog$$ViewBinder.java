/*
 * Connects RecruitTabDialog's layout to its fields and its click handler. bind looks up four
 * required views by id and stores three buttons and the frame layout on the target. It routes
 * clicks on those three buttons, plus the R.id.ge view, to target.onViewClicked. unbind clears the
 * stored fields again.
 */
package com.alvotro.content.business.dialog.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class RecruitTabDialog$$ViewBinder<T extends RecruitTabDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, so the inflated layout must contain
    // every id bound here; the quoted text only names the member in that error.
    view = finder.findRequiredView(source, R.id.ep, "field 'fl_layout'");
    target.fl_layout = finder.castView(view, R.id.ep, "field 'fl_layout'");
    view = finder.findRequiredView(source, R.id.br, "field 'bt_recruit' and method 'onViewClicked'");
    target.bt_recruit = finder.castView(view, R.id.br, "field 'bt_recruit'");
    // DebouncingOnClickListener ignores a second click delivered before it re-enables itself, so
    // rapid repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bp, "field 'bt_placard' and method 'onViewClicked'");
    target.bt_placard = finder.castView(view, R.id.bp, "field 'bt_placard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bm, "field 'bt_certificate' and method 'onViewClicked'");
    target.bt_certificate = finder.castView(view, R.id.bm, "field 'bt_certificate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only gets a listener and no field holds it, so unbind has nothing to clear for it.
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
    target.fl_layout = null;
    target.bt_recruit = null;
    target.bt_placard = null;
    target.bt_certificate = null;
  }
}
