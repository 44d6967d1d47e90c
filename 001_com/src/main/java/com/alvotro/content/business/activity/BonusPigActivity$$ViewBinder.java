/*
 * Connects BonusPigActivity's annotated fields to the views in its inflated layout and routes five
 * clickable views to its single click handler. bind looks up each view by resource id in source,
 * casts it to the field's type and stores it on the target; where a view also takes clicks, the
 * same lookup result receives a listener. unbind undoes only the field assignments, nulling each
 * view field the bind step set, so bind must run before any field is read and unbind after the
 * last use.
 */
package com.alvotro.content.business.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

/**
 * The type bound restricts this binder to BonusPigActivity or a subclass, which is what gives it
 * access to the package-private view fields and onViewClicked.
 */
public class BonusPigActivity$$ViewBinder<T extends BonusPigActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the description string when the id is absent
        // from the layout, and castView converts to the field's declared type, so a layout lacking
        // any of these ids stops binding at that point.
        target.tvBottomText = finder.castView((View) finder.findRequiredView(source, R.id.qk, "field 'tvBottomText'"), R.id.qk, "field 'tvBottomText'");
        target.flipperTips = finder.castView((View) finder.findRequiredView(source, R.id.et, "field 'flipperTips'"), R.id.et, "field 'flipperTips'");
        target.progressbarNew = finder.castView((View) finder.findRequiredView(source, R.id.lg, "field 'progressbarNew'"), R.id.lg, "field 'progressbarNew'");
        target.tvGlobalIncome = finder.castView((View) finder.findRequiredView(source, R.id.rq, "field 'tvGlobalIncome'"), R.id.rq, "field 'tvGlobalIncome'");
        target.tvTodayIncomePer = finder.castView((View) finder.findRequiredView(source, R.id.u5, "field 'tvTodayIncomePer'"), R.id.u5, "field 'tvTodayIncomePer'");

        target.tv_temp_pig_value = finder.castView((View) finder.findRequiredView(source, R.id.tr, "field 'tv_temp_pig_value'"), R.id.tr, "field 'tv_temp_pig_value'");
        target.tv_temp_pig = finder.castView((View) finder.findRequiredView(source, R.id.tq, "field 'tv_temp_pig'"), R.id.tq, "field 'tv_temp_pig'");
        target.tv_forever_pig = finder.castView((View) finder.findRequiredView(source, R.id.rd, "field 'tv_forever_pig'"), R.id.rd, "field 'tv_forever_pig'");
        target.tv_forever_pig_value = finder.castView((View) finder.findRequiredView(source, R.id.re, "field 'tv_forever_pig_value'"), R.id.re, "field 'tv_forever_pig_value'");
        target.tv_introduction = finder.castView((View) finder.findRequiredView(source, R.id.s5, "field 'tv_introduction'"), R.id.s5, "field 'tv_introduction'");
        target.iv_intro_top = finder.castView((View) finder.findRequiredView(source, R.id.h1, "field 'iv_intro_top'"), R.id.h1, "field 'iv_intro_top'");
        target.iv_pig_tips = finder.castView((View) finder.findRequiredView(source, R.id.hl, "field 'iv_pig_tips'"), R.id.hl, "field 'iv_pig_tips'");
        // One local is reused for every view that needs a listener, so each listener is attached
        // right after its own lookup and before the variable is overwritten.
        View view;
        // tvMyBonus is both stored as a field and made clickable, so the looked-up view is kept
        // once and used for both purposes.
        view = (View) finder.findRequiredView(source, R.id.sn, "field 'tvMyBonus' and method 'onViewClicked'");
        target.tvMyBonus = finder.castView(view, R.id.sn, "field 'tvMyBonus'");
        //设置点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.so, "field 'tvMyProgress' and method 'onViewClicked'");
        target.tvMyProgress = finder.castView(view, R.id.so, "field 'tvMyProgress'");
        //设置点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.view_flipper = finder.castView((View) finder.findRequiredView(source, R.id.es, "field 'view_flipper'"), R.id.es, "field 'view_flipper'");
        //发现id为iv_close的view 成员变量为iv_close 它的类型为android.view.View
        view = (View) finder.findRequiredView(source, R.id.ge, "field 'iv_close' and method 'onViewClicked'");
        // The field is declared as a plain View, so the lookup result is stored directly without a
        // cast.
        target.iv_close = view;
        //设置点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        //发现id为c4的view 
        view = (View) finder.findRequiredView(source, R.id.c4, "method 'onViewClicked'");
        //设置点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The c4 and sl views have no field on the activity; they are found only to
                // receive this listener, and onViewClicked tells all five apart by view id.
                target.onViewClicked(view);
            }
        });
        //发现id为sl的view 
        view = (View) finder.findRequiredView(source, R.id.sl, "method 'onViewClicked'");
        //设置点击事件
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Only fields are nulled; the click listeners stay on the views and still hold the target
     * until those views are discarded.
     */
    @Override
    public void unbind(T target) {
        target.tvBottomText = null;
        target.flipperTips = null;
        target.progressbarNew = null;
        target.tvGlobalIncome = null;
        target.tvTodayIncomePer = null;
        target.tv_temp_pig_value = null;
        target.tv_temp_pig = null;
        target.tv_forever_pig = null;
        target.tv_forever_pig_value = null;
        target.tv_introduction = null;
        target.iv_intro_top = null;
        target.iv_pig_tips = null;
        target.tvMyBonus = null;
        target.tvMyProgress = null;
        target.view_flipper = null;
        target.iv_close = null;
    }
}
