/*
 * Wires the two views with ids ge and s_ to the target builder's onViewClicked. That method picks
 * its action by the clicked view's id. findRequiredView throws if either view is missing from the
 * layout. The debouncing listener ignores a click that arrives before a previous click has
 * finished being handled. unbind has nothing to clear because no fields are bound.
 */
package com.alvotro.content.business.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class ProfitPigQuestDescDialog$Builder$$ViewBinder<T extends ProfitPigQuestDescDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.s_, "method 'onViewClicked'");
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
