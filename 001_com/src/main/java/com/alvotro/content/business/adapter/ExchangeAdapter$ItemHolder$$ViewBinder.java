/*
 * Looks up the six views of an ExchangeAdapter order row by id, casts each one to the widget type
 * the holder declares, and stores it on the holder. Unbind nulls all six, so the holder no longer
 * holds the row's views.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class ExchangeAdapter$ItemHolder$$ViewBinder<T extends ExchangeAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  public ExchangeAdapter$ItemHolder$$ViewBinder() {
  }

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair first requires the view to exist and then casts it. Both calls name the target
    // field in their failure message, so a missing or wrongly typed view stops binding at that
    // field.
    View view = (View) finder.findRequiredView(source, R.id.gt, "field \'ivIcon\'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.gt, "field \'ivIcon\'");
    view = (View) finder.findRequiredView(source, R.id.tw, "field \'tvTitle\'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tw, "field \'tvTitle\'");
    view = (View) finder.findRequiredView(source, R.id.tk, "field \'tvStatus\'");
    target.tvStatus = (TextView) finder.castView(view, R.id.tk, "field \'tvStatus\'");
    view = (View) finder.findRequiredView(source, R.id.tu, "field \'tvTime\'");
    target.tvTime = (TextView) finder.castView(view, R.id.tu, "field \'tvTime\'");
    view = (View) finder.findRequiredView(source, R.id.bv, "field \'btnAdress\'");
    target.btnAdress = (Button) finder.castView(view, R.id.bv, "field \'btnAdress\'");
    view = (View) finder.findRequiredView(source, R.id.c2, "field \'btnLogistics\'");
    target.btnLogistics = (Button) finder.castView(view, R.id.c2, "field \'btnLogistics\'");
  }

  /**
   * Clears the same six fields that bind set.
   */
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.btnAdress = null;
    target.btnLogistics = null;
  }
}
