/*
 * Shows a single BMI value passed in by the caller. start puts it into the intent as the string
 * extra BMI, and onCreate looks up the views before showBmi reads that extra. The same string is
 * shown as text and parsed to a float for the level label and the description view, and a
 * page-show event is reported.
 */
package com.pelraria.busniess.userrecord.bodyinfo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.userrecord.bodyinfo.utils.BmiUtils;
import com.pelraria.busniess.userrecord.bodyinfo.view.BmiDescView;
import com.pelraria.common.font.FontManager;
import com.alvotro.common.view.widget.TitleBar;
import com.pelraria.lib.common.utils.NumberParser;
import com.songwo.pig.R;

public class BmiActivity extends BaseActivity {

    private TitleBar titleBar;
    private TextView bmiValue;
    private TextView bmiLevel;
    private BmiDescView bmiDescView;

    public static void start(Activity context, String bmi) {
        Intent intent = new Intent(context, BmiActivity.class);
        intent.putExtra("BMI", bmi);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a3);
        initViews();
        showBmi();
    }

    private void showBmi() {
        String bmi = getIntent().getStringExtra("BMI");
        // A null or empty extra is shown as empty text, so null is never passed to the view.
        bmiValue.setText(TextUtils.isEmpty(bmi) ? "" : bmi);
        bmiValue.setTypeface(FontManager.getInstance().getTypeface());
        // The one parsed float drives both the level label and the description, so the two agree
        // for the same input.
        float value = NumberParser.toFloat(bmi);
        BmiUtils.updateLabel(bmiLevel, value, true);
        bmiDescView.setBmi(value);
        EventTracker.report("1036001", "page", "null", "null"
                , "null", "show");
    }


    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.ny);
        bmiValue = (TextView) findViewById(R.id.om);
        bmiLevel = (TextView) findViewById(R.id.p0);
        bmiDescView = (BmiDescView) findViewById(R.id.bj);
        initTitleBar();
    }


    private void initTitleBar() {
        // The title bar's back button just closes this screen.
        titleBar.setTitelText("BMI");
        titleBar.setLeftBtnOnClickListener(new TitleBar.OnLeftBtnClickListener() {
            @Override
            public void onClick2() {
                finish();
            }
        });
    }
}
