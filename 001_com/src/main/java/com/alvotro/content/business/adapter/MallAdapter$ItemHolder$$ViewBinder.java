/*
 * Binds the icon, title and go button of a MallAdapter goods row by id, casting each one to its
 * declared widget type. Unbind nulls all three.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class MallAdapter$ItemHolder$$ViewBinder<T extends MallAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  public MallAdapter$ItemHolder$$ViewBinder() {
  }

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A view that is missing from the layout, or is of another type, makes binding fail with the
    // quoted field name.
    View view = (View) finder.findRequiredView(source, R.id.gt, "field \'iv_icon\'");
    target.iv_icon = (ImageView) finder.castView(view, R.id.gt, "field \'iv_icon\'");
    view = (View) finder.findRequiredView(source, R.id.tw, "field \'tv_title\'");
    target.tv_title = (TextView) finder.castView(view, R.id.tw, "field \'tv_title\'");
    view = (View) finder.findRequiredView(source, R.id.by, "field \'btn_go\'");
    target.btn_go = (Button) finder.castView(view, R.id.by, "field \'btn_go\'");
  }

  public void unbind(T target) {
    target.iv_icon = null;
    target.tv_title = null;
    target.btn_go = null;
  }
}
