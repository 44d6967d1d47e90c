/*
 * Binds the views of a RecruitFragment's layout into the fragment's fields, and removes those
 * references again. bind looks up each of the nine views by resource id and casts it to the type
 * of its field. The refresh view also gets a click listener that forwards to the fragment's
 * onViewClicked. unbind sets the same nine fields back to null, so the fragment must not touch
 * them after it runs.
 */
package com.alvotro.content.business.dialog.recruit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class RecruitFragment$$ViewBinder<T extends com.alvotro.content.business.dialog.recruit.RecruitFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source rather than returning null, so
        // every field assigned here is non-null after bind; the quoted text only names the field
        // in that error message.
        view = finder.findRequiredView(source, R.id.lm, "field 'recycler_view'");
        target.recycler_view = finder.castView(view, R.id.lm, "field 'recycler_view'");
        view = finder.findRequiredView(source, R.id.hk, "field 'iv_pig_image'");
        target.iv_pig_image = finder.castView(view, R.id.hk, "field 'iv_pig_image'");
        view = finder.findRequiredView(source, R.id.i0, "field 'iv_status'");
        target.iv_status = finder.castView(view, R.id.i0, "field 'iv_status'");
        view = finder.findRequiredView(source, R.id.tb, "field 'tv_refresh_number'");
        target.tv_refresh_number = finder.castView(view, R.id.tb, "field 'tv_refresh_number'");
        // This one lookup serves both the field and the click handler, so the listener attached
        // below goes on the same view stored in tv_refresh.
        view = finder.findRequiredView(source, R.id.ta, "field 'tv_refresh' and method 'onViewClicked'");
        target.tv_refresh = finder.castView(view, R.id.ta, "field 'tv_refresh'");
        // The debouncing listener drops a click that comes right after another one, which keeps a
        // double tap from sending two refresh requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ra, "field 'tv_energy_text'");
        target.tv_energy_text = finder.castView(view, R.id.ra, "field 'tv_energy_text'");
        view = finder.findRequiredView(source, R.id.sq, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.sq, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tu, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tu, "field 'tv_time'");
        view = finder.findRequiredView(source, R.id.sb, "field 'tv_level'");
        target.tv_level = finder.castView(view, R.id.sb, "field 'tv_level'");
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are cleared; the click listener stays on the view itself.
        target.recycler_view = null;
        target.iv_pig_image = null;
        target.iv_status = null;
        target.tv_refresh_number = null;
        target.tv_refresh = null;
        target.tv_energy_text = null;
        target.tv_name = null;
        target.tv_time = null;
        target.tv_level = null;
    }
}
