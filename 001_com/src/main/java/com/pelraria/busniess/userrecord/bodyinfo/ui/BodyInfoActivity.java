/*
 * Lets a logged-in user view and edit body data (sex, age, height, weight and target step) and
 * opens the BMI screen for the computed value. onCreate finds the views, then loadBodyInfo asks
 * the presenter for the stored data. The presenter answers through onBodyInfoLoaded or
 * onBodyInfoFailed. Tapping a row opens the edit dialog with a numeric type code, and the dialog
 * returns that code to onValueSelected. onValueSelected updates the row, recomputes BMI from
 * weight and height, and saves all fields through the presenter.
 */
package com.pelraria.busniess.userrecord.bodyinfo.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.app.login.LoginHelper;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.busniess.login.view.activity.LoginPigActivity;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoBean;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoParams;
import com.pelraria.busniess.userrecord.bodyinfo.presenter.BodyInfoContract;
import com.pelraria.busniess.userrecord.bodyinfo.presenter.BodyInfoPresenter;
import com.pelraria.busniess.userrecord.bodyinfo.view.BodyInfoEditDialog;
import com.pelraria.busniess.userrecord.bodyinfo.view.BodyInfoLayout;
import com.pelraria.common.font.FontManager;
import com.alvotro.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.alvotro.lib.common.util.NetworkUtil;
import com.songwo.pig.R;

public class BodyInfoActivity extends BaseActivity implements View.OnClickListener, BodyInfoContract.Callback, BodyInfoEditDialog.OnValueSelectedListener {

    private TitleBar titleBar;
    private BodyInfoLayout sexLayout, heightLayout, ageLayout, weightLayout, bmiLayout, targetStepLayout;
    private BodyInfoEditDialog editDialog;
    private BodyInfoPresenter presenter;
    private LoadingDialog loadingDialog;


    public static void start(Context context) {
        // Without a login, the login screen opens instead with login_from 7, and this screen is
        // not started.
        if (LoginHelper.isLogin()) {
            ActivityUtils.startActivity(context, BodyInfoActivity.class);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("login_from", 7);
            ActivityUtils.startActivity(context, LoginPigActivity.class, bundle);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a4);
        initViews();
        loadBodyInfo();
    }

    private void loadBodyInfo() {
        presenter = new BodyInfoPresenter(this);
        EventTracker.report("1036000", "page", "null", "null"
                , "null", "show");
        // Without a network only a toast appears: there is no loading dialog and no request.
        // onBodyInfoLoaded is then not reached from here, so the rows get no click listeners.
        if (NetworkUtil.isNetworkAvailable(this)) {
            showLoading();
            presenter.loadBodyInfo();
        } else {
            ToastUtil2.show(R.string.bk);
        }
    }

    /**
     * Called only from onBodyInfoLoaded, so rows accept taps once a load has answered, with or
     * without data. onBodyInfoFailed does not attach them.
     */
    private void bindClickListeners() {
        sexLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);
        targetStepLayout.setOnClickListener(this);
        bmiLayout.setOnClickListener(this);
        editDialog.setOnValueSelectedListener(this);
    }


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.nz);
        sexLayout = (BodyInfoLayout) findViewById(R.id.b2);
        heightLayout = (BodyInfoLayout) findViewById(R.id.b1);
        ageLayout = (BodyInfoLayout) findViewById(R.id.az);
        weightLayout = (BodyInfoLayout) findViewById(R.id.b4);
        targetStepLayout = (BodyInfoLayout) findViewById(R.id.b3);
        bmiLayout = (BodyInfoLayout) findViewById(R.id.b0);
        Typeface face = FontManager.getInstance().getTypeface();
        ageLayout.setTypeFace(face);
        weightLayout.setTypeFace(face);
        targetStepLayout.setTypeFace(face);
        bmiLayout.setTypeFace(face);
        heightLayout.setTypeFace(face);
        sexLayout.setTypeFace(face);
        // One dialog is reused for every field. build configures it on each tap with the field's
        // type and current text.
        editDialog = new BodyInfoEditDialog(this);
        initTitleBar();
    }


    private void initTitleBar() {
        titleBar.setTitelText(context.getString(R.string.bx));
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The codes 1, 2, 4, 8 and 16 passed to build are the same ones onValueSelected switches
        // on, so a new row needs its code in both places. The BMI row opens BmiActivity with its
        // displayed text instead of editing.
        if (v == sexLayout) {
            editDialog.build(1, sexLayout.getContent()).show();
        } else if (v == ageLayout) {
            editDialog.build(2, ageLayout.getContent()).show();
        } else if (v == heightLayout) {
            editDialog.build(4, heightLayout.getContent()).show();
        } else if (v == weightLayout) {
            editDialog.build(8, weightLayout.getContent()).show();
        } else if (v == targetStepLayout) {
            editDialog.build(16, targetStepLayout.getContent()).show();
        } else if (v == bmiLayout) {
            BmiActivity.start(this, bmiLayout.getContent());
        }
    }


    @Override
    public void onValueSelected(int type, String content) {
        // The network check comes before any row is changed, so selections made offline are
        // dropped and the rows keep their previous values.
        if (NetworkUtil.isNetworkAvailable(this)) {
            switch (type) {
                case 1:
                    sexLayout.setSex(content);
                    break;
                case 2:
                    ageLayout.setValue(content);
                    break;
                case 4:
                    heightLayout.setValue(content);
                    break;
                case 8:
                    weightLayout.setValue(content);
                    break;
                case 16:
                    targetStepLayout.setValue(content);
                    break;
                default:
                    break;
            }
            // BMI is recomputed after every accepted change, whichever field changed, so the saved
            // bmi matches the current weight and height rows. An unknown type still recomputes and
            // saves.
            bmiLayout.calculateBmi(weightLayout.getContent(), heightLayout.getContent());
            saveBodyInfo();
        } else {
            ToastUtil2.show(R.string.bk);
        }
    }

    @Override
    public void onBodyInfoLoaded(BodyInfoBean info) {
        hideLoading();
        if (info != null) {
            sexLayout.setSex(String.valueOf(info.getSex()));
            // A height of 0 shows as empty. Otherwise the number gets the text of R.string.c_
            // appended, so 170 becomes 170 followed by that text.
            heightLayout.setValue(info.getHeight() == 0 ? "" : info.getHeight() + context.getString(R.string.c_));
            ageLayout.setIntValue(info.getAge());
            weightLayout.setValue(info.getWeight() == 0 ? "" : info.getWeight() + context.getString(R.string.ds));
            bmiLayout.setBmi(info.getBmi());
            targetStepLayout.setIntValue(info.getTargetStep());
        }
        bindClickListeners();
    }

    @Override
    public void onBodyInfoFailed(String message) {
        hideLoading();
        ToastUtil2.show(message);
    }

    @Override
    public void onBodyInfoSaved() {
        ToastUtil2.show(context.getString(R.string.g_));
    }

    private void saveBodyInfo() {
        // Each value is read back from the rows as displayed text, except sex, which comes from
        // getSex. What is saved is therefore what the screen shows after the update in
        // onValueSelected.
        BodyInfoParams params = new BodyInfoParams().setAge(ageLayout.getContent())
                .setHeight(heightLayout.getContent())
                .setSex(sexLayout.getSex())
                .setWeight(weightLayout.getContent())
                .setTargetStep(targetStepLayout.getContent())
                .setBmi(bmiLayout.getContent());
        presenter.saveBodyInfo(params);

    }


    public void showLoading() {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // The dialog is created lazily and reused until hideLoading dismisses it and drops the
        // reference.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogFactory.create(this);
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        // Only a dialog that is showing is dismissed and released. Calling this again, or before
        // showLoading, does nothing, which lets onDestroy call it unconditionally.
        if (null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
}
