/*
 * Binds the tvTitle field of an EmailAdapter.ItemEmptyHolder to the view with id tw through
 * ButterKnife's finder. The lookup fails, naming the field, if that view is missing, and unbind
 * sets the field back to null.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class EmailAdapter$ItemEmptyHolder$$ViewBinder<T extends EmailAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tw, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tw, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
  }
}
