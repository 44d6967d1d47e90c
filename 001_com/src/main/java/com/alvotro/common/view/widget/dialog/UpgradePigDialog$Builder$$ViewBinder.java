/*
 * Binds the UpgradePigDialog Builder's thirteen views from its inflated layout through
 * ButterKnife, storing each one in the matching Builder field. Clicks on the close image ge and
 * the confirm button c6 go to the Builder's onViewClicked. unbind nulls all thirteen fields, so
 * the Builder must not touch them after the dialog's dismiss handler has unbound it.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class UpgradePigDialog$Builder$$ViewBinder<T extends UpgradePigDialog.Builder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with the quoted description if the id is absent, and castView fails if
        // the view cannot be cast to the field's declared type. A layout change must therefore
        // keep every id and every view type.
        view = finder.findRequiredView(source, R.id.g6, "field 'ivBg'");
        target.ivBg = finder.castView(view, R.id.g6, "field 'ivBg'");
        view = finder.findRequiredView(source, R.id.ge, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.ge, "field 'ivClose'");
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap on close reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.gq, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.gq, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.gr, "field 'ivHeadBg'");
        target.ivHeadBg = finder.castView(view, R.id.gr, "field 'ivHeadBg'");
        view = finder.findRequiredView(source, R.id.i5, "field 'ivTitle'");
        target.ivTitle = finder.castView(view, R.id.i5, "field 'ivTitle'");
        view = finder.findRequiredView(source, R.id.qs, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.qs, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tvTips'");
        target.tvTips = finder.castView(view, R.id.tv, "field 'tvTips'");
        view = finder.findRequiredView(source, R.id.qq, "field 'tvCoins'");
        target.tvCoins = finder.castView(view, R.id.qq, "field 'tvCoins'");
        view = finder.findRequiredView(source, R.id.rl, "field 'tvFuqi'");
        target.tvFuqi = finder.castView(view, R.id.rl, "field 'tvFuqi'");
        view = finder.findRequiredView(source, R.id.qx, "field 'tvDate'");
        target.tvDate = finder.castView(view, R.id.qx, "field 'tvDate'");
        view = finder.findRequiredView(source, R.id.ie, "field 'ivZhang'");
        target.ivZhang = finder.castView(view, R.id.ie, "field 'ivZhang'");
        view = finder.findRequiredView(source, R.id.c6, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = finder.castView(view, R.id.c6, "field 'btnSure'");
        // The confirm button shares onViewClicked with close; the id switch there tells them
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked(v);
            }
        });
        // rootLayout is bound last and has no click handler.
        view = finder.findRequiredView(source, R.id.ms, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.ms, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        target.ivBg = null;
        target.ivClose = null;
        target.ivHead = null;
        target.ivHeadBg = null;
        target.ivTitle = null;
        target.tvContent = null;
        target.tvTips = null;
        target.tvCoins = null;
        target.tvFuqi = null;
        target.tvDate = null;
        target.ivZhang = null;
        target.btnSure = null;
        target.rootLayout = null;
    }
}
