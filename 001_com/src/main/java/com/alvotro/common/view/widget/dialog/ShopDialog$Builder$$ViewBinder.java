/*
 * Binds the shop layout's list, title and fortune text into the Builder's fields and routes taps
 * on one close view through a debounced listener to onViewClicked. unbind nulls the three fields,
 * which Builder code checks before touching tv_fortune.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ShopDialog$Builder$$ViewBinder<T extends com.alvotro.common.view.widget.dialog.ShopDialog.Builder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
    // castView casts to each field's declared type, so the views at these ids must be a
    // RecyclerView, a StrokeTextView and a TextView respectively.
    target.recyclerview = finder.castView(view, R.id.ln, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.tw, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tw, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.rf, "field 'tv_fortune'");
    target.tv_fortune = finder.castView(view, R.id.rf, "field 'tv_fortune'");
    view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerview = null;
    target.tv_title = null;
    target.tv_fortune = null;
  }
}
