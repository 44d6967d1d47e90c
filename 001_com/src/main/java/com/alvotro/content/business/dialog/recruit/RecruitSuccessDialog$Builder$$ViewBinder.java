/*
 * Binds the success dialog's image, level and energy views into a RecruitSuccessDialog.Builder,
 * and wires the close button to onViewClicked through a debouncing listener. bind fails on any
 * missing view. unbind nulls only the three view fields.
 */
package com.alvotro.content.business.dialog.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class RecruitSuccessDialog$Builder$$ViewBinder<T extends com.alvotro.content.business.dialog.recruit.RecruitSuccessDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.h0, "field 'iv_image'");
        target.iv_image = finder.castView(view, R.id.h0, "field 'iv_image'");
        view = finder.findRequiredView(source, R.id.sb, "field 'tv_level'");
        target.tv_level = finder.castView(view, R.id.sb, "field 'tv_level'");
        view = finder.findRequiredView(source, R.id.r_, "field 'tv_energy'");
        target.tv_energy = finder.castView(view, R.id.r_, "field 'tv_energy'");
        // The close button gets no field; only its click is bound, so the dialog can be closed.
        view = finder.findRequiredView(source, R.id.bo, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.iv_image = null;
        target.tv_level = null;
        target.tv_energy = null;
    }
}
