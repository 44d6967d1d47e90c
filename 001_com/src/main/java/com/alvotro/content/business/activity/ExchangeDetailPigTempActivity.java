/*
 * Screen for exchanging a mall item for coins, or for editing the shipping details of an existing
 * order. The mode depends on which object the launcher stored under the "info" extra. initView
 * picks the mode, prefills the fields in order mode, hides the name and address rows when the
 * goods type is "1", sizes the icon and shows the balance and cost. onViewClicked routes to back,
 * to region picking through BottomDialog, and to submit, which validates the input and hands it to
 * a lazily created ExchangeSubmitter. That submitter's callback reports the result and closes the
 * page two seconds after a success, and onDestroy releases the submitter, the AreaPicker instance
 * and the bindings.
 */
package com.alvotro.content.business.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.app.event.AppEvent;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.content.business.presenter.ExchangeSubmitter;
import com.alvotro.content.business.bean.ExchangeGDTHistoryBean;
import com.alvotro.content.business.bean.MallBean;
import com.alvotro.content.business.utils.FontSizeTagHandler;
import com.alvotro.content.business.utils.MaxLengthFilter;
import com.alvotro.content.business.view.area.AreaPicker;
import com.alvotro.content.business.view.area.BottomDialog;
import com.alvotro.lib.common.util.ActivityLauncher;
import com.alvotro.lib.common.util.ClickUtils;
import com.alvotro.lib.common.util.MainHandler;
import com.alvotro.lib.common.util.NumberUtil;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.io.Serializable;

/**
 * 兑换商品 / 修改收货信息
 */
public class ExchangeDetailPigTempActivity extends BaseActivity {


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

    /**
     * Created on the first submit and reused by later ones; released and set to null in onDestroy.
     */
    private ExchangeSubmitter submitter;
    private MallBean.DataBean.InfoBean.ListBean mallItem;//商品类
    private ExchangeGDTHistoryBean.DataBean.OrderBean orderBean;//兑换记录

    /**
     * False when the screen was opened with a mall item, true otherwise; it decides whether
     * mallItem or orderBean is read in every later branch.
     */
    private boolean isOrderMode;

    @Bind(R.id.er)
    protected FrameLayout fl_title;//标题

    @Bind(R.id.gt)
    protected ImageView iv_icon;//图标

    @Bind(R.id.tv)
    protected TextView tv_tips;//提示

    @Bind(R.id.me)
    protected View rl_name;

    @Bind(R.id.m5)
    protected View rl_adress;

    /**
     * Both launchers store their object under the same "info" key, and initView tells the two
     * apart by runtime type. A null argument starts nothing.
     */
    public static void startWithGoods(Context context, MallBean.DataBean.InfoBean.ListBean goods) {
        if (goods == null) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", goods);
        ActivityLauncher.start(context, ExchangeDetailPigTempActivity.class, bundle);
    }

    public static void startWithOrder(Context context, ExchangeGDTHistoryBean.DataBean.OrderBean orderBean) {
        if (orderBean == null) return;

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", orderBean);
        ActivityLauncher.start(context, ExchangeDetailPigTempActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Theme and window background are set before super.onCreate so they apply before any
        // content is created; bind must follow setContentView because it looks up views in the
        // inflated layout.
        setTheme(R.style.jt);
        getWindow().setBackgroundDrawableResource(R.color.f6);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (submitter != null) {
            submitter.release();
            submitter = null;
        }

        hideLoading();
        // AreaPicker is reached through getInstance rather than a field, so this screen releases
        // it explicitly on exit.
        AreaPicker.getInstance().release();
        ButterKnife.unbind(this);
    }

    /**
     * 商品类型为"1"时无需填写姓名和收货地址
     */
    private boolean isGoodsTypeOne() {
        // Goods mode reads mallItem's goods type and order mode reads the order's type; a missing
        // object counts as not type "1", so all fields stay required.
        if (!isOrderMode) {
            return mallItem != null && "1".equals(mallItem.getGoods_type());
        } else {
            return orderBean != null && "1".equals(orderBean.getType());
        }
    }

    private void initView() {

        //输入框限制
        InputFilter[] filters = {new MaxLengthFilter(16)};
        etName.setFilters(filters);


        Bundle bundle = getIntent().getExtras();
        Serializable serializable = bundle.getSerializable("info");

        // Anything that is not a mall item falls into order mode and is cast to an order bean.
        if (serializable != null && serializable instanceof MallBean.DataBean.InfoBean.ListBean) {
            mallItem = (MallBean.DataBean.InfoBean.ListBean) serializable;
            isOrderMode = false;
        } else {
            orderBean = (ExchangeGDTHistoryBean.DataBean.OrderBean) serializable;
            isOrderMode = true;
        }

        if (!isOrderMode) {//兑换商品模式
            tvMiddle.setText("兑换商品");
        } else {//修改收货地址模式
            tvMiddle.setText("修改收货信息");

            // Order mode starts from the saved name, phone, region and address so the user edits
            // them rather than retyping; the region text turns black, as setAddress does after a
            // pick.
            etName.setText(orderBean.getReal_name());

            etPhone.setText(orderBean.getMobile());

            tvGoAdress.setText(orderBean.getRegion());

            etAdressDetail.setText(orderBean.getAddress());

            tvGoAdress.setTextColor(Color.BLACK);

        }

        // For type "1" goods the name row, region row and detail field are hidden, and submit
        // skips their empty checks to match.
        if (isGoodsTypeOne()) {
            rl_name.setVisibility(View.GONE);

            rl_adress.setVisibility(View.GONE);

            etAdressDetail.setVisibility(View.GONE);
        }

        // From KitKat on, the title bar is padded down by the status bar height; older versions
        // get no top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }

        //设置可用的猪币
        String balance = ConfigStore.getString("balance_coins", "0");


        int largeIconHeight = getResources().getDimensionPixelSize(R.dimen.dc);

        int iconHeight = getResources().getDimensionPixelSize(R.dimen.dg);

        int width = getResources().getDimensionPixelSize(R.dimen.cp);

        ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();

        layoutParams.width = width;

        // Type "1" goods get the larger icon height and other goods the normal one; both use the
        // same width.
        if (isGoodsTypeOne()) {
            layoutParams.height = largeIconHeight;
        } else {
            layoutParams.height = iconHeight;
        }

        iv_icon.setLayoutParams(layoutParams);

        if (isOrderMode) {
            com.alvotro.lib.common.image.ImageLoader.load(this, iv_icon, orderBean.getGoods_img());

            // Html.fromHtml passes the unrecognised size tag to FontSizeTagHandler(18), which
            // styles the cost line, while the font tags colour the balance and the cost. Order
            // mode shows the order's bonus as the cost, and goods mode shows the item's price.
            tv_tips.setText(Html.fromHtml("可用猪币： " + "<font color='#fb852a'>" + balance + "</font>" + "<br>" + "<strong><size>" + "本次需消耗猪币：" + "<font color='#fb852a'>" + orderBean.getBonus() + "</font></size></strong>", null, new FontSizeTagHandler(18)));

        } else {
            com.alvotro.lib.common.image.ImageLoader.load(this, iv_icon, mallItem.getImg());

            tv_tips.setText(Html.fromHtml("可用猪币： " + "<font color='#fb852a'>" + balance + "</font>" + "<br>" + "<strong><size>" + "本次需消耗猪币：" + "<font color='#fb852a'>" + mallItem.getPrice() + "</font></size></strong>", null, new FontSizeTagHandler(18)));
        }
    }


    @Override
    public void finish() {
        // Hides the soft keyboard before closing, which covers the back button, the left title
        // view and the delayed finish after a success.
        ScreenUtils.hideKeyboard(this);
        super.finish();
    }

    @OnClick({R.id.sa, R.id.c6, R.id.rr})
    public void onViewClicked(View view) {
        // ClickUtils adds a second gate on top of the binder's debouncing; a rejected click does
        // nothing at all.
        if (!ClickUtils.isClickAllowed()) return;

        switch (view.getId()) {
            case R.id.sa:
                onBackPressed();
                break;
            case R.id.rr:
                BottomDialog bottomDialog = new BottomDialog(this);
                // The address string chosen in the dialog is written into the region view through
                // setAddress.
                bottomDialog.setResultCallback(address -> setAddress(address));
                bottomDialog.show();
                break;
            case R.id.c6:
                submit();
                break;
        }
    }

    private void setAddress(String address) {
        tvGoAdress.setText(address);
        // Clearing the compound drawables removes any icon the layout gave the region view, and
        // the black text marks a picked value.
        tvGoAdress.setCompoundDrawables(null, null, null, null);
        tvGoAdress.setTextColor(Color.BLACK);
    }

    private void submit() {
        String name = etName.getText().toString();

        String phone = etPhone.getText().toString();

        String adress = tvGoAdress.getText().toString();

        String adressDetail = etAdressDetail.getText().toString();

        // The checks run in a fixed order and stop at the first failure: empty phone first, then
        // empty name, region and detail unless the goods are type "1", then phone format. Example:
        // type "1" goods with a filled phone and an empty name go straight to the isPhoneNumber
        // check.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil2.show("手机号不能为空");
            return;
        }

        if (!isGoodsTypeOne()) {
            if (TextUtils.isEmpty(name)) {
                ToastUtil2.show("姓名不能为空");
                return;
            }

            if (TextUtils.isEmpty(adress)) {
                ToastUtil2.show("请选择您所在的地区");
                return;
            }

            if (TextUtils.isEmpty(adressDetail)) {
                ToastUtil2.show("请填写详细的收货地址");
                return;
            }
        }

        if (!NumberUtil.isPhoneNumber(phone)) {
            ToastUtil2.show("请输入正确的手机号");
            return;
        }

        // The loading view stays up until a callback or onDestroy hides it.
        showLoading(false);

        if (submitter == null) {
            submitter = new ExchangeSubmitter();
        }

        // Arguments follow the mode: order mode sends the order's type and id, and goods mode
        // sends the item's goods type and its material id turned into a string. Name and address
        // are sent even when their rows are hidden.
        submitter.submit(new ExchangeSubmitter.SubmitCallback() {
            @Override
            public void onSuccess() {
                // Callbacks can arrive after the page has closed; isPageClosed stops toasts and
                // view work on a finished screen.
                if (isPageClosed()) return;

                if (isOrderMode) {
                    ToastUtil2.show("订单信息更改成功");
                } else {
                    ToastUtil2.show("兑换申请已提交，请耐心等待");
                }

                hideLoading();

                // Only goods mode sets mallItem, so the tracking call and the AppEvent of type 21
                // go out for new exchanges and never for order edits.
                if (mallItem != null) {
                    EventTracker.track(mallItem.getActentryid(), "page", "ygyangzhuchang",
                            "", mallItem.getMaterialid(), "click");

                    AppEvent appEvent = new AppEvent();
                    appEvent.setType(21);
                    AppObservable.getInstance().notifyEvent(appEvent);
                }

                // Finishing waits 2000 ms after the toast, and the closed check runs again because
                // the page may have gone during that delay.
                MainHandler.get().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isPageClosed()) return;

                        ExchangeDetailPigTempActivity.this.finish();
                    }
                }, 2000);
            }

            @Override
            public void onFailure(String errorMsg) {
                // On failure the server's message is shown and the form stays open for another
                // attempt.
                if (isPageClosed()) return;

                ToastUtil2.show(errorMsg);
                hideLoading();
            }
        }, isOrderMode, isOrderMode ? orderBean.getType() : mallItem.getGoods_type(), isOrderMode ? orderBean.getId() : ("" + mallItem.getMaterialid()), phone, name, adress, adressDetail);
    }
}
