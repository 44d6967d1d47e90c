/*
 * Connects six views in the dialog's layout to the dialog's single onClick handler. bind looks up
 * each id with findRequiredView, which fails the bind if the view is missing from the layout. It
 * then attaches a DebouncingOnClickListener that passes the clicked view on to target.onClick, so
 * the dialog's switch on view id chooses the action. The six ids here must stay in step with the
 * @OnClick list on PrivacyPolicyTipsDialog.onClick.
 */
package com.alvotro.content.main.view.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class PrivacyPolicyTipsDialog$$ViewBinder<T extends PrivacyPolicyTipsDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string is only the description ButterKnife puts in its error when the id is not
        // found.
        view = finder.findRequiredView(source, R.id.ge, "method 'onClick'");
        // The debouncing listener drops repeat clicks that arrive in quick succession, on top of
        // the ClickUtils gate inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.th, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.t3, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.bs, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.qp, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Left empty because bind stores nothing on the target; the listeners stay attached to the
     * views for as long as the views live.
     */
    @Override
    public void unbind(T target) {
    }
}
