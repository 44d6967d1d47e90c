/*
 * Connects the views of an inflated layout to the fields of an UnbindPhoneDialog.Builder and
 * routes clicks to the Builder's onViewClicked method. bind must run before the Builder reads any
 * of its view fields. unbind clears those fields so the Builder no longer holds the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alvotro.business.indulge.view.StrokeTextView;
import com.songwo.pig.R;

public class UnbindPhoneDialog$Builder$$ViewBinder<T extends UnbindPhoneDialog.Builder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the source has no view with this ID, and castView fails when
        // the found view is not of the field's type. The quoted text names the field in that
        // failure message.
        view = (View) finder.findRequiredView(source, R.id.cw, "field 'editPhone'");
        target.editPhone = (EditText) finder.castView(view, R.id.cw, "field 'editPhone'");
        view = (View) finder.findRequiredView(source, R.id.cv, "field 'editIdentifyCode'");
        target.editIdentifyCode = (EditText) finder.castView(view, R.id.cv, "field 'editIdentifyCode'");
        view = (View) finder.findRequiredView(source, R.id.lh, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
        target.tvGetIdentifyCode = (TextView) finder.castView(view, R.id.lh, "field 'tvGetIdentifyCode'");
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, so one quick double tap does not run the action twice. The Builder's switch on
        // the view ID then picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ln, "field 'tv_identifyCode_title'");
        target.tv_identifyCode_title = (TextView) finder.castView(view, R.id.ln, "field 'tv_identifyCode_title'");
        view = (View) finder.findRequiredView(source, R.id.mj, "field 'tv_title'");
        target.tv_title = (StrokeTextView) finder.castView(view, R.id.mj, "field 'tv_title'");
        view = (View) finder.findRequiredView(source, R.id.m6, "field 'tv_phone_title'");
        target.tv_phone_title = (TextView) finder.castView(view, R.id.m6, "field 'tv_phone_title'");
        view = (View) finder.findRequiredView(source, R.id.l9, "field 'tv_content'");
        target.tv_content = (TextView) finder.castView(view, R.id.l9, "field 'tv_content'");
        view = (View) finder.findRequiredView(source, R.id.b5, "field 'btn_sure' and method 'onViewClicked'");
        target.btn_sure = (Button) finder.castView(view, R.id.b5, "field 'btn_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This ID has a click handler but no field, so only a listener is attached and unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.eu, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the eight fields are nulled; the click listeners stay on the views and still
        // reference the target.
        target.editPhone = null;
        target.editIdentifyCode = null;
        target.tvGetIdentifyCode = null;
        target.tv_identifyCode_title = null;
        target.tv_title = null;
        target.tv_phone_title = null;
        target.tv_content = null;
        target.btn_sure = null;
    }
}
