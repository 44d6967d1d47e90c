/*
 * Binds the TaskAndSignDialog Builder's views from its inflated layout through ButterKnife. bind
 * looks up each required id and stores the two RecyclerViews and the two tab labels in the
 * Builder's fields. Clicks on the two labels and on the close id ge go to the Builder's
 * onViewClicked, and unbind clears the stored fields.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class TaskAndSignDialog$Builder$$ViewBinder<T extends TaskAndSignDialog.Builder> implements ButterKnife.ViewBinder<T> {
 

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so the
    // layout must contain all five ids looked up here.
    view = finder.findRequiredView(source, R.id.lo, "field 'recyclerview_sign'");
    target.recyclerview_sign = finder.castView(view, R.id.lo, "field 'recyclerview_sign'");
    view = finder.findRequiredView(source, R.id.lp, "field 'recyclerview_task'");
    target.recyclerview_task = finder.castView(view, R.id.lp, "field 'recyclerview_task'");
    view = finder.findRequiredView(source, R.id.tp, "field 'tv_task_today' and method 'onViewClicked'");
    target.tv_task_today = finder.castView(view, R.id.tp, "field 'tv_task_today'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
    // click has been handled, so a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.to, "field 'tv_task_game' and method 'onViewClicked'");
    target.tv_task_game = finder.castView(view, R.id.to, "field 'tv_task_game'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // ge only gets a click handler and is not stored, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview_sign = null;
    target.recyclerview_task = null;
    target.tv_task_today = null;
    target.tv_task_game = null;
  }
}
