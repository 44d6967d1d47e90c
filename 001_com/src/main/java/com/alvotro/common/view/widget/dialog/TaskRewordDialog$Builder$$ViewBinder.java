/*
 * Binds the TaskRewordDialog Builder's number text view and routes clicks on ids jn and j_ to its
 * onViewClicked; unbind clears the one stored field.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class TaskRewordDialog$Builder$$ViewBinder<T extends TaskRewordDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.su, "field 'tv_numb'");
    target.tv_numb = finder.castView(view, R.id.su, "field 'tv_numb'");
    // jn and j_ get click handlers only, so unbind touches just tv_numb; findRequiredView fails if
    // either id is missing from the layout.
    view = finder.findRequiredView(source, R.id.jn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.j_, "method 'onViewClicked'");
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
    target.tv_numb = null;
  }
}
