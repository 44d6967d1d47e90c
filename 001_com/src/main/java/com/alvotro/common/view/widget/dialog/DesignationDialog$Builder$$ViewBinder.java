/*
 * Connects DesignationDialog.Builder to its inflated views through ButterKnife. bind looks up
 * RecyclerView ln and StrokeTextView tw and stores them on the builder, then sends debounced
 * clicks on view ge to onViewClicked. unbind clears the two fields.
 */
package com.alvotro.common.view.widget.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvotro.business.indulge.view.StrokeTextView;
import com.songwo.pig.R;

public class DesignationDialog$Builder$$ViewBinder<T extends DesignationDialog.Builder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // findRequiredView throws if the id is absent, so the layout passed to bind must contain
        // ln, tw and ge.
        view = (View) finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
        t.recyclerview = (RecyclerView) finder.castView(view, R.id.ln, "field 'recyclerview'");
        view = (View) finder.findRequiredView(source, R.id.tw, "field 'tv_title'");
        t.tv_title = (StrokeTextView) finder.castView(view, R.id.tw, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T t) {
        t.recyclerview = null;
        t.tv_title = null;
    }
}
