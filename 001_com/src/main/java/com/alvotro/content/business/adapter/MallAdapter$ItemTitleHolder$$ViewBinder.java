/*
 * Binds and clears the single title TextView of a MallAdapter title row. MallAdapter uses this
 * holder for both view types 2 and 4, so both layouts need this id.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class MallAdapter$ItemTitleHolder$$ViewBinder<T extends MallAdapter.ItemTitleHolder> implements ButterKnife.ViewBinder<T> {
  public MallAdapter$ItemTitleHolder$$ViewBinder() {
  }

  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.tw, "field \'tv_title\'");
    target.tv_title = (TextView) finder.castView(view, R.id.tw, "field \'tv_title\'");
  }

  public void unbind(T target) {
    target.tv_title = null;
  }
}
