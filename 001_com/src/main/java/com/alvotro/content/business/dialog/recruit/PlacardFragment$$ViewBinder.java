/*
 * Binds the eight view fields of a PlacardFragment to views in its layout by resource id, and
 * clears them again on unbind. Each lookup is required, so a layout that lacks one of these ids
 * fails at bind time with the quoted field name in the error, and each found view is cast to the
 * field's declared type.
 */
package com.alvotro.content.business.dialog.recruit;

import android.view.View;

import butterknife.ButterKnife;

import com.songwo.pig.R;

public class PlacardFragment$$ViewBinder<T extends PlacardFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView locates the view in source, and castView converts it to the field's
        // type; both get the same id and description so any error names the field.
        target.recyclerview = finder.castView((View) finder.findRequiredView(source, R.id.l_, "field 'recyclerview'"), R.id.l_, "field 'recyclerview'");
        target.iv_level = finder.castView((View) finder.findRequiredView(source, R.id.h6, "field 'iv_level'"), R.id.h6, "field 'iv_level'");
        target.tv_level_sign = finder.castView((View) finder.findRequiredView(source, R.id.sc, "field 'tv_level_sign'"), R.id.sc, "field 'tv_level_sign'");
        target.cl_buy = finder.castView((View) finder.findRequiredView(source, R.id.cl, "field 'cl_buy'"), R.id.cl, "field 'cl_buy'");
        target.cl_update = finder.castView((View) finder.findRequiredView(source, R.id.cp, "field 'cl_update'"), R.id.cp, "field 'cl_update'");
        target.tv_level = finder.castView((View) finder.findRequiredView(source, R.id.sb, "field 'tv_level'"), R.id.sb, "field 'tv_level'");
        target.tv_upgrade = finder.castView((View) finder.findRequiredView(source, R.id.uh, "field 'tv_upgrade'"), R.id.uh, "field 'tv_upgrade'");
        target.tv_numb = finder.castView((View) finder.findRequiredView(source, R.id.su, "field 'tv_numb'"), R.id.su, "field 'tv_numb'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each bound field drops the view references, so code reading these fields after
        // unbind must handle null.
        target.recyclerview = null;
        target.iv_level = null;
        target.tv_level_sign = null;
        target.cl_buy = null;
        target.cl_update = null;
        target.tv_level = null;
        target.tv_upgrade = null;
        target.tv_numb = null;
    }
}
