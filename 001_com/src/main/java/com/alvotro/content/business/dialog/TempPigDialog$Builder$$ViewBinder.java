/*
 * Fills the builder's tv_time and tv_tips fields from the views with ids tu and tv, casting each
 * to TextView. Clicks on the views with ids ge and c6 go to onViewClicked through debouncing
 * listeners. A missing view, or one that is not a TextView, fails with a message naming the field.
 * unbind nulls both fields so the builder stops holding those views.
 */
package com.alvotro.content.business.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class TempPigDialog$Builder$$ViewBinder<T extends TempPigDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tu, "field 'tv_time'");
        // The cast must succeed before the field is assigned, so a wrong view type never reaches
        // the builder.
        target.tv_time = finder.<TextView>castView(view, R.id.tu, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv_tips'");
        target.tv_tips = finder.<TextView>castView(view, R.id.tv, "field 'tv_tips'");
        view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.c6, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Runs when the builder unbinds on dismissal; any use of these fields afterwards sees
        // null.
        target.tv_time = null;
        target.tv_tips = null;
    }
}
