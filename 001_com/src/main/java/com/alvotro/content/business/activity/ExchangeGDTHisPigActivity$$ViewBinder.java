/*
 * Binds the exchange history activity's title views, tab view and root layout by resource id. bind
 * looks up and casts each required view, throwing with the quoted description when one is missing
 * or of the wrong type, and unbind clears those fields. No click listeners are attached here; the
 * activity sets its own back listener.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvotro.content.business.view.TabScrollView;
import com.songwo.pig.R;

public class ExchangeGDTHisPigActivity$$ViewBinder<T extends ExchangeGDTHisPigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sa, "field 'tvLeft'"), R.id.sa, "field 'tvLeft'");
        target.tvMiddle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sj, "field 'tvMiddle'"), R.id.sj, "field 'tvMiddle'");
        target.tvRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tg, "field 'tvRight'"), R.id.tg, "field 'tvRight'");
        target.flTitle = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.er, "field 'flTitle'"), R.id.er, "field 'flTitle'");
        // The tab view is cast to TabScrollView, the custom class the activity later asks for its
        // ViewPager.
        target.mTabScrollView = (TabScrollView) finder.castView((View) finder.findRequiredView(source, R.id.p9, "field 'mTabScrollView'"), R.id.p9, "field 'mTabScrollView'");
        target.rootLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ms, "field 'rootLayout'"), R.id.ms, "field 'rootLayout'");
    }

    @Override
    public void unbind(T target) {
        target.tvLeft = null;
        target.tvMiddle = null;
        target.tvRight = null;
        target.flTitle = null;
        target.mTabScrollView = null;
        target.rootLayout = null;
    }
}
