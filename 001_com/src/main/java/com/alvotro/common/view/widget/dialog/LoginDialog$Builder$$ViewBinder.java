/*
 * Connects LoginDialog.Builder to its inflated views through ButterKnife. bind stores input fields
 * du and ds, code button rn, title i5 and confirm button c6 on the builder. It sends debounced
 * clicks on rn, c6 and ge to the single onViewClicked method, which tells them apart by view id.
 * unbind clears the five fields but leaves the click listeners on the views.
 */
package com.alvotro.common.view.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.songwo.pig.R;

public class LoginDialog$Builder$$ViewBinder<T extends LoginDialog.Builder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T t, Object source) {
        View view;
        // findRequiredView throws when an id is missing, so the inflated layout must contain all
        // six ids used here.
        view = (View) finder.findRequiredView(source, R.id.du, "field 'editPhone'");
        t.editPhone = (EditText) finder.castView(view, R.id.du, "field 'editPhone'");
        view = (View) finder.findRequiredView(source, R.id.ds, "field 'editIdentifyCode'");
        t.editIdentifyCode = (EditText) finder.castView(view, R.id.ds, "field 'editIdentifyCode'");
        view = (View) finder.findRequiredView(source, R.id.rn, "field 'tvGetIdentifyCode' and method 'onViewClicked'");
        t.tvGetIdentifyCode = (TextView) finder.castView(view, R.id.rn, "field 'tvGetIdentifyCode'");
        // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished
        // handling the previous one, which limits double taps on the code button.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.i5, "field 'iv_title'");
        t.iv_title = (TextView) finder.castView(view, R.id.i5, "field 'iv_title'");
        view = (View) finder.findRequiredView(source, R.id.c6, "field 'btn_sure' and method 'onViewClicked'");
        t.btn_sure = (Button) finder.castView(view, R.id.c6, "field 'btn_sure'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ge, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                t.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T t) {
        // After this, the builder's timer callbacks and clearCode see null fields, which is why
        // they check before use.
        t.editPhone = null;
        t.editIdentifyCode = null;
        t.tvGetIdentifyCode = null;
        t.iv_title = null;
        t.btn_sure = null;
    }
}
