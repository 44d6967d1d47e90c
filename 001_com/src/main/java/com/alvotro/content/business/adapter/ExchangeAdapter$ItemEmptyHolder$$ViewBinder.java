/*
 * Binds the title TextView of an ExchangeAdapter empty-state row from the row view, and clears
 * that reference again on unbind.
 */
package com.alvotro.content.business.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class ExchangeAdapter$ItemEmptyHolder$$ViewBinder<T extends ExchangeAdapter.ItemEmptyHolder> implements ButterKnife.ViewBinder<T> {
    public ExchangeAdapter$ItemEmptyHolder$$ViewBinder() {
    }

    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted field name is what ButterKnife reports if the view is missing or is of the
        // wrong type.
        View view = (View)finder.findRequiredView(source, R.id.tw, "field \'tvTitle\'");
        target.tvTitle = (TextView)finder.castView(view, R.id.tw, "field \'tvTitle\'");
    }

    public void unbind(T target) {
        target.tvTitle = null;
    }
}
