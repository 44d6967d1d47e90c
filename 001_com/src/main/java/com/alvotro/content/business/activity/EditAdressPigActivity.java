/*
 * Collects a shipping address (name, phone, region and detail) and submits it through
 * AddressModel, in either add or edit mode. The mode comes from the AdressEditInfo that start()
 * passes under the "info" key. Edit mode means both the info and its bean are present, and in that
 * case the form is prefilled from the bean. The region is chosen in a BottomDialog whose callback
 * writes it into tvGoAdress. submit checks the consent box and the fields, shows loading and
 * handles the result, and each stage reports an event whose id differs between add and edit mode.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.ApiUrls;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.model.AddressModel;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.alvotro.content.business.utils.MaxLengthFilter;
import com.alvotro.content.business.view.area.BottomDialog;
import com.alvotro.content.business.view.area.AreaPicker;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.util.NumberUtil;
import com.songwo.pig.R;

public class EditAdressPigActivity extends BaseActivity {
    @Bind(R.id.tv)
    TextView tv_tips;
    @Bind(R.id.qo)
    CheckBox tv_check;
    @Bind(R.id.sa)
    TextView tvLeft;
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.e4)
    EditText etName;
    @Bind(R.id.e5)
    EditText etPhone;
    @Bind(R.id.rr)
    TextView tvGoAdress;
    @Bind(R.id.e1)
    EditText etAdressDetail;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    private AdressEditInfo editInfo;
    private AddressModel submitter;

    /**
     * A null info still launches the screen, which then runs in add mode.
     */
    public static void start(Context context, AdressEditInfo info) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("info", info);

        ActivityLauncher.start(context, EditAdressPigActivity.class, mBundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme and window background are set before super.onCreate so they apply when the
        // window and its content are created.
        setTheme(R.style.jt);
        getWindow().setBackgroundDrawableResource(R.color.f6);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a0);
        ButterKnife.bind(this);
        initView();
        if (!isEditMode()) {//新增
            EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "show");
        } else {//修改
            EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "show");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any loading indicator a pending submit left showing, and releases the
        // AreaPicker singleton.
        hideLoading();
        AreaPicker.getInstance().release();
        ButterKnife.unbind(this);
    }

    private void initView() {
        // Caps the name at 16 and the detail at 200 through MaxLengthFilter; the phone field gets
        // no filter.
        etName.setFilters(new InputFilter[]{new MaxLengthFilter(16)});
        etAdressDetail.setFilters(new InputFilter[]{new MaxLengthFilter(200)});
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                editInfo = (AdressEditInfo) mBundle.getSerializable("info");
            }
            if (!isEditMode()) {
                tvMiddle.setText("收货信息");
            } else {
                tvMiddle.setText("修改收货信息");
                // isEditMode has already required editInfo and its bean to be non-null, so these
                // lookups cannot hit null.
                etName.setText(editInfo.bean.real_name);
                etPhone.setText(editInfo.bean.mobile);
                tvGoAdress.setText((editInfo.bean.region));
                etAdressDetail.setText(editInfo.bean.address);
                tvGoAdress.setTextColor(0xff000000);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
            } else {
                fl_title.setPadding(0, 0, 0, 0);
            }
            // Tips show in both modes whenever an info was passed, including an add-mode info that
            // has no bean.
            if (editInfo != null) {
                tv_tips.setText(editInfo.tips);
            }
        } else {
            finish();
        }
    }

    private boolean isEditMode() {
        return editInfo != null && editInfo.bean != null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close event is reported after the default back handling; the R.id.sa button reaches
        // this method too.
        if (!isEditMode()) {//新增
            EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "close");
        } else {//修改
            EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "close");
        }
    }

    @OnClick({R.id.sa, R.id.rr, R.id.c6})
    public void onViewClicked(View view) {
        // ClickUtils.isClickable adds a second throttle on top of the binder's debouncing, and a
        // blocked tap is ignored for all three buttons.
        if (!ClickUtils.isClickable()) return;
        switch (view.getId()) {
            case R.id.sa:
                onBackPressed();
                break;
            case R.id.rr:
                BottomDialog dialog = new BottomDialog(this);
                dialog.setResultCallback((region) -> setRegionText(region));
                dialog.show();
                break;
            case R.id.c6:
                submit();
                break;
            default:
                break;
        }
    }

    private void setRegionText(String region) {
        tvGoAdress.setText(region);
        // Clearing compound drawables removes any icon the layout put on the region field once a
        // region is picked.
        tvGoAdress.setCompoundDrawables(null, null, null, null);
        tvGoAdress.setTextColor(0xff000000);
    }

    private void submit() {
        // Checks run in order and stop at the first failure: consent box, then empty name, phone,
        // region and detail, then phone format. An empty phone therefore reports emptiness, not a
        // format error.
        if (!tv_check.isChecked()) {
            ToastUtil2.show("请先勾选“我同意以上声明”后继续");
            return;
        }
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String region = tvGoAdress.getText().toString();
        String detail = etAdressDetail.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil2.show("姓名不能为空");
            return;
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtil2.show("手机号不能为空");
            return;
        } else if (TextUtils.isEmpty(region)) {
            ToastUtil2.show("请选择您所在的地区");
            return;
        } else if (TextUtils.isEmpty(detail)) {
            ToastUtil2.show("请填写详细的收货地址");
            return;
        } else if (!NumberUtil.isPhoneNumber(phone)) {
            ToastUtil2.show("请输入正确的手机号");
            return;
        }

        showLoading(true);
        // Created lazily on the first valid submit and reused for later attempts.
        if (submitter == null) {
            submitter = new AddressModel();
        }

        if (!isEditMode()) {//新增
            EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "click");
        } else {//修改
            EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "click");
        }
        // After the callback come the type (empty without info) and the bean id as a string in
        // edit mode (id 42 becomes "42"; add mode sends ""). Phone, name, region and detail
        // follow.
        submitter.submitAddress(new AddressModel.Callback() {
            @Override
            public void onSuccess() {
                // Both callbacks return early once the activity is destroyed, so no toast or
                // navigation runs; in that case onDestroy has already called hideLoading.
                if (isActivityDestroyed()) return;

                ToastUtil2.show("已申请兑换");
                hideLoading();
                // Only add mode opens the exchange-success web page before closing; edit mode just
                // finishes.
                if (!isEditMode()) {
                    WebNavigator.open(EditAdressPigActivity.this, ApiUrls.EXCHANGE_SUCCESS_URL);
                }
                finish();
            }

            @Override
            public void onFail(String msg) {
                if (isActivityDestroyed()) return;
                ToastUtil2.show(msg);
                hideLoading();
            }
        }, editInfo == null ? "" : editInfo.type, isEditMode() ? editInfo.bean.id + "" : "", phone, name, region, detail);
    }
}
