/*
 * Binds the title text and go button of the MallAdapter header row by id, casting each one to its
 * widget type. Unbind drops both references.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class MallAdapter$TopHolder$$ViewBinder<T extends MallAdapter.TopHolder> implements ButterKnife.ViewBinder<T> {
  public MallAdapter$TopHolder$$ViewBinder() {
  }

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view = (View) finder.findRequiredView(source, R.id.tw, "field \'tv_title\'");
    target.tv_title = (TextView) finder.castView(view, R.id.tw, "field \'tv_title\'");
    // This is the same id as the goods row's button, so both row layouts share it.
    view = (View) finder.findRequiredView(source, R.id.by, "field \'btn_go\'");
    target.btn_go = (Button) finder.castView(view, R.id.by, "field \'btn_go\'");
  }

  public void unbind(T target) {
    target.tv_title = null;
    target.btn_go = null;
  }
}
