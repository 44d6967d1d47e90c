/*
 * Wires the single view with id t_ to the target builder's onViewClicked through a debouncing
 * listener. findRequiredView throws if that view is missing. unbind has nothing to clear because
 * no fields are bound.
 */
package com.alvotro.content.business.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ProfitPigReceiveDialog$Builder$$ViewBinder<T extends ProfitPigReceiveDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.t_, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
    }
}
