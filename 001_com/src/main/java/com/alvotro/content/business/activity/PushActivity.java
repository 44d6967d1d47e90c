/*
 * Shows an explanation text that ends in a clickable privacy-policy link, plus a toggle whose
 * selected state is saved in ConfigStore under "setting_push_toggle". onCreate inflates the
 * layout, binds the views and registers with AppObservable, then runs setupViews, which reads the
 * bound fields. Clicks on the toggle and on the view with id sa reach onViewClicked.
 */
package com.alvotro.content.business.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.ApiUrls;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.content.commonweb.navigation.WebNavigator;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.Observable;
import java.util.Observer;

public class PushActivity extends BaseActivity implements Observer {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate and set back to null by
     * ButterKnife.unbind in onDestroy, so nothing may use them after onDestroy.
     */
    @Bind(R.id.sj)
    TextView tvMiddle;
    @Bind(R.id.er)
    protected FrameLayout fl_title;
    @Bind(R.id.qc)
    TextView tv_agree;
    @Bind(R.id.i8)
    ImageView iv_toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it follows setContentView; setupViews needs the
        // bound fields, so it comes after binding.
        ButterKnife.bind(this);
        // This is undone in onDestroy, because java.util.Observable keeps each added observer
        // until deleteObserver is called.
        AppObservable.getInstance().addObserver(this);
        setupViews();
    }

    public int getLayoutId() {
        return R.layout.an;
    }

    public void setupViews() {
        tvMiddle.setText("广告设置");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fl_title.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // The text is built from three pieces so that the span on the middle piece makes only the
        // link text clickable.
        SpannableString spannableString = new SpannableString("我们的合作伙伴会通过SDK收集不能识别您个人身份的信息，以此形成您的间接画像标签，并根据您的画像标签向您推荐符合您兴趣的广告，详见");
        SpannableString spannableString1 = new SpannableString("《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebNavigator.openLink(PushActivity.this, ApiUrls.URL_PRIVACY_POLICY);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                // Keeps the default link styling from super, then swaps in a colour resource and
                // turns off the underline.
                super.updateDrawState(paint);
                paint.setColor(context.getResources().getColor(R.color.dz));
                paint.setUnderlineText(false);
            }
        };

        // The span runs from 0 to the link string's length, and the exclusive flags keep text
        // appended later from joining it.
        spannableString1.setSpan(clickableSpan, 0, spannableString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString spannableString2 = new SpannableString("。");
        tv_agree.setText(spannableString);
        tv_agree.append(spannableString1);
        tv_agree.append(spannableString2);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        tv_agree.setMovementMethod(LinkMovementMethod.getInstance());
        //初始化 广告设置开关
        boolean setting_push_toggle = ConfigStore.getBoolean("setting_push_toggle", true);
        // A missing key defaults to true, so the toggle shows as selected until the user turns it
        // off.
        iv_toggle.setSelected(setting_push_toggle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObservable.getInstance().deleteObserver(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void update(Observable o, Object arg) {
    }

    @OnClick({R.id.sa, R.id.i8})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sa:
                finish();
                break;
            case R.id.i8:
                // The new state is saved at once, and setupViews reads it back the next time the
                // screen opens.
                iv_toggle.setSelected(!iv_toggle.isSelected());
                ConfigStore.putBoolean("setting_push_toggle", iv_toggle.isSelected());
                break;
        }
    }
}
