/*
 * ButterKnife binder for BaseRVFragment. bind looks up the required views R.id.ln and R.id.p4 in
 * the source and assigns them to mRecyclerView and swiperefreshlayout, failing through the finder
 * if either is missing or has the wrong type. unbind clears both fields.
 */
package com.alvotro.content.business.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class BaseRVFragment$$ViewBinder<T extends BaseRVFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ln, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.ln, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.p4, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = (SwipeRefreshLayout) finder.castView(view, R.id.p4, "field 'swiperefreshlayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.swiperefreshlayout = null;
  }
}
