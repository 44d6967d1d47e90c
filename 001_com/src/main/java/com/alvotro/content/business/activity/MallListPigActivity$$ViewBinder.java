/*
 * Binds the mall activity's five view fields to views looked up by resource id, and clears them on
 * unbind. For each field, bind calls findRequiredView and then castView, so a missing view fails
 * the bind with the quoted field name in its message. unbind sets every field back to null.
 */
package com.alvotro.content.business.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class MallListPigActivity$$ViewBinder<T extends MallListPigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ln, "field 'mRecyclerView'");
    // castView assigns the view to the field's declared type, so the layout view under each id
    // must be of that type.
    target.mRecyclerView = finder.castView(view, R.id.ln, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.p4, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.p4, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.sa, "field 'tv_left'");
    target.tv_left = finder.castView(view, R.id.sa, "field 'tv_left'");
    view = finder.findRequiredView(source, R.id.sj, "field 'tv_middle'");
    target.tv_middle = finder.castView(view, R.id.sj, "field 'tv_middle'");
    view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
    target.fl_title = finder.castView(view, R.id.er, "field 'fl_title'");
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the activity's onDestroy. After this the fields are
    // null, so the activity's late callbacks must check them before use.
    target.mRecyclerView = null;
    target.swiperefreshlayout = null;
    target.tv_left = null;
    target.tv_middle = null;
    target.fl_title = null;
  }
}
