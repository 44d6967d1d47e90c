/*
 * Connects FbPigActivity's views to its fields once its layout is inflated. bind looks up each
 * required view by resource id and casts it into the matching target field. It also hooks the
 * submit (c0) and close (sa) views to the target's onViewClicked, and unbind clears the four
 * fields again.
 */
package com.alvotro.content.business.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class FbPigActivity$$ViewBinder<T extends FbPigActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout; the quoted
        // string names the member in that error.
        view = finder.findRequiredView(source, R.id.ln, "field 'recyclerview'");
        target.recyclerview = (RecyclerView) finder.castView(view, R.id.ln, "field 'recyclerview'");
        view = finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'");
        target.tvMiddle = (TextView) finder.castView(view, R.id.sj, "field 'tvMiddle'");
        view = finder.findRequiredView(source, R.id.c0, "field 'btn_login_exit' and method 'onViewClicked'");
        target.btn_login_exit = (Button) finder.castView(view, R.id.c0, "field 'btn_login_exit'");
        // DebouncingOnClickListener ignores repeat clicks in quick succession, so a double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.er, "field 'fl_title'");
        target.fl_title = (FrameLayout) finder.castView(view, R.id.er, "field 'fl_title'");
        view = finder.findRequiredView(source, R.id.sa, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on their views and still refer
     * to the target.
     */
    @Override public void unbind(T target) {
        target.recyclerview = null;
        target.tvMiddle = null;
        target.btn_login_exit = null;
        target.fl_title = null;
    }
}
