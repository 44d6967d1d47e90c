/*
 * Form for a recipient's name, phone, region and detailed address, sent through AddressModel. It
 * has two modes. When the launching intent's info extra holds an AdressEditInfo with a bean, the
 * form is prefilled and titled for editing; otherwise it starts empty. The mode also picks the
 * event id, 1000064 or 1000074, for every show, click and close report. The region comes from a
 * BottomDialog picker, and submitAdress validates the fields, shows a loading dialog and finishes
 * the screen on success.
 */
package com.pelraria.busniess.pig.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.ApiUrls;
import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.common.toast.ToastUtil2;
import com.pelraria.business.common.view.dialog.LoadingDialog;
import com.pelraria.business.common.view.dialog.LoadingDialogFactory;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.content.business.model.AddressModel;
import com.alvotro.content.business.bean.AdressEditInfo;
import com.alvotro.content.business.utils.MaxLengthFilter;
import com.alvotro.content.business.view.area.AreaPicker;
import com.alvotro.content.business.view.area.BottomDialog;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.ScreenUtils;
import com.alvotro.lib.common.util.NumberUtil;
import com.songwo.pig.R;

public class ExchangeDetailActivity extends BaseActivity {
	@Bind(R.id.pl)
	TextView tvLeft;
	@Bind(R.id.pq)
	TextView tvMiddle;
	@Bind(R.id.ds)
	EditText etName;
	@Bind(R.id.dt)
	EditText etPhone;
	@Bind(R.id.p_)
	TextView tvGoAdress;
	@Bind(R.id.dq)
	EditText etAdressDetail;

	@Bind(R.id.ee)
	protected FrameLayout fl_title;

	private LoadingDialog loadingDialog;
	private AddressModel exchangeTask;
	private AdressEditInfo adressInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a0);
		// ButterKnife.bind must run before initViews, which reads the bound views. onDestroy
		// unbinds them only after hiding the loading dialog.
		ButterKnife.bind(this);
		initViews();
		if (!isEditMode()) {
			EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "show");
		} else {
			EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "show");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		hideLoading();
		AreaPicker.getInstance().release();
		ButterKnife.unbind(this);
	}

	private void initViews() {
		InputFilter[] filters = {new MaxLengthFilter(16)};
		etName.setFilters(filters);
		// getExtras must return a bundle, because it is used without a null check. A missing info
		// entry leaves adressInfo null and selects new-entry mode.
		Bundle bundle = getIntent().getExtras();
		adressInfo = (AdressEditInfo) bundle.getSerializable("info");
		if (!isEditMode()) {
			tvMiddle.setText("收货信息");
		} else {
			tvMiddle.setText("修改收货信息");
			etName.setText(adressInfo.bean.real_name);
			etPhone.setText(adressInfo.bean.mobile);
			tvGoAdress.setText(adressInfo.bean.region);
			etAdressDetail.setText(adressInfo.bean.address);
			tvGoAdress.setTextColor(0xff000000);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
		} else {
			fl_title.setPadding(0, 0, 0, 0);
		}
	}

	/**
	 * An AdressEditInfo without a bean still counts as new-entry mode.
	 */
	private boolean isEditMode() {
		return (adressInfo != null && adressInfo.bean != null);
	}

	/**
	 * Does nothing once the activity is invalid. The dialog is created only on first use and kept
	 * for later calls.
	 */
	public void showLoading() {
		if (isActivityInvalid()) {
			return;
		}
		if (loadingDialog == null) {
			loadingDialog = LoadingDialogFactory.create(this);
			loadingDialog.show();
		}
		loadingDialog.show();
	}

	public void hideLoading() {
		if (isActivityInvalid()) {
			return;
		}
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The close event is reported after super.onBackPressed. The left text view also routes here,
	 * so it reports the same close event.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!isEditMode()) {
			EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "close");
		} else {
			EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "close");
		}
	}

	@OnClick({R.id.p_, R.id.bh, R.id.pl})
	public void onViewClicked(View view) {
		if (!ClickUtils.canClick()) {
			return;
		}
		switch (view.getId()) {
			case R.id.pl:
				onBackPressed();
				break;
			case R.id.p_:
				BottomDialog areaPickerDialog = new BottomDialog(this);
				areaPickerDialog.setResultCallback(region -> setRegion(region));
				areaPickerDialog.show();
				break;
			case R.id.bh:
				submitAdress();
				break;
		}
	}

	/**
	 * Once a region is chosen, this clears the picker's compound drawables and turns the text
	 * black.
	 */
	private void setRegion(String region) {
		tvGoAdress.setText(region);
		tvGoAdress.setCompoundDrawables(null, null, null, null);
		tvGoAdress.setTextColor(Color.BLACK);
	}

	private void submitAdress() {
		String real_name = etName.getText().toString();
		String mobile = etPhone.getText().toString();
		String region = tvGoAdress.getText().toString();
		String address = etAdressDetail.getText().toString();
		// Checks run in order and stop at the first failure, and the four empty checks come before
		// the phone format check. Example: an empty name together with a malformed phone shows
		// only the empty-name toast.
		if (TextUtils.isEmpty(real_name)) {
			ToastUtil2.show("姓名不能为空");
			return;
		} else if (TextUtils.isEmpty(mobile)) {
			ToastUtil2.show("手机号不能为空");
			return;
		} else if (TextUtils.isEmpty(region)) {
			ToastUtil2.show("请选择您所在的地区");
			return;
		} else if (TextUtils.isEmpty(address)) {
			ToastUtil2.show("请填写详细的收货地址");
			return;
		} else if (!NumberUtil.isPhoneNumber(mobile)) {
			ToastUtil2.show("请输入正确的手机号");
			return;
		}
		showLoading();
		// One AddressModel is kept and reused across submissions.
		if (exchangeTask == null) {
			exchangeTask = new AddressModel();
		}

		if (!isEditMode()) {
			EventTracker.report("1000064", "page", "ygyangzhuchang", "", "", "click");
		} else {
			EventTracker.report("1000074", "page", "ygyangzhuchang", "", "", "click");
		}
		// Both callbacks return early if the activity is no longer valid. On success, the exchange
		// success page opens only in new-entry mode, and in both modes the screen then finishes.
		// The trailing arguments pass adressInfo.type or an empty string, then the bean id as text
		// in edit mode or an empty string otherwise.
		exchangeTask.submitAddress(new AddressModel.Callback() {
			@Override
			public void onSuccess() {
				if (isActivityInvalid()) {
					return;
				}
				ToastUtil2.show("已申请兑换");
				hideLoading();
				if (!isEditMode()) {
					WebNavigator.open(ExchangeDetailActivity.this, ApiUrls.EXCHANGE_SUCCESS_URL);
				}
				finish();
			}

			@Override
			public void onFail(String msg) {
				if (isActivityInvalid()) {
					return;
				}
				ToastUtil2.show(msg);
				hideLoading();
			}
		}, adressInfo == null ? "" : adressInfo.type, isEditMode() ? adressInfo.bean.id + "" : "", mobile, real_name, region, address);
	}
}
