/*
 * Inflates a row layout into this LinearLayout and keeps its title, content, icon and secondary
 * label views, filling title, content and icon from XML attributes. Callers push values through
 * setters that return the layout for chaining, and zero values show as empty text. The BMI methods
 * parse or compute a value, write it to the content view and pass it to BmiUtils.updateLabel for
 * the secondary label. Sex is held as display text in the content view and converted to and from
 * the codes "1" and "2".
 */
package com.pelraria.busniess.userrecord.bodyinfo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelraria.busniess.userrecord.bodyinfo.utils.BmiUtils;
import com.pelraria.lib.common.utils.NumberParser;
import com.songwo.pig.R;

public class BodyInfoLayout extends LinearLayout {

    private TextView titleView, contentView;
    private TextView bmiLabelView;
    private ImageView iconView;
    private Context context;

    public BodyInfoLayout(Context context) {
        this(context, null);
    }

    public BodyInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, R.layout.d0, this);
        this.context = context;
        titleView = findViewById(R.id.qq);
        contentView = findViewById(R.id.ov);
        iconView = findViewById(R.id.gc);
        bmiLabelView = findViewById(R.id.p1);
        if (attrs != null) {
            // Attributes are read by index into the styleable array: 3 for the title, 0 for the
            // content and 1 for the icon; recycle comes after all reads.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.pelraria.walkmonkey.R.styleable.BodyInfoLayout);
            String title = typedArray.getString(3);
            String content = typedArray.getString(0);
            Drawable icon = typedArray.getDrawable(1);
            typedArray.recycle();
            titleView.setText(title);
            contentView.setText(content);
            iconView.setImageDrawable(icon);
        }
    }

    public void setTypeFace(Typeface typeface) {
        contentView.setTypeface(typeface);
    }

    public String getContent() {
        return contentView.getText().toString();
    }

    public BodyInfoLayout setValue(String value) {
        // A literal "0" counts as no value, so the field shows empty rather than 0.
        value = TextUtils.equals(value, "0") ? "" : value;
        contentView.setText(value);
        return this;
    }

    public BodyInfoLayout setIntValue(int value) {
        contentView.setText(value == 0 ? "" : String.valueOf(value));
        return this;
    }


    public void setBmi(String bmi) {
        if (TextUtils.isEmpty(bmi)) {
            return;
        }
        float value = NumberParser.parseFloat(bmi);
        // Empty input or a parsed value of 0 leaves both the content and the label unchanged.
        if (value == 0) {
            return;
        }
        // "%s" prints the float's Java string form, so 22.5 shows as "22.5" and 22 as "22.0".
        contentView.setText(String.format("%s", value));
        BmiUtils.updateLabel(bmiLabelView, value, false);
    }

    public void calculateBmi(String weightContent, String heightContent) {
        if (TextUtils.isEmpty(weightContent) || TextUtils.isEmpty(heightContent)) {
            contentView.setText("");
            return;
        }
        // Each input must contain its marker string from resources, because only the text before
        // its first occurrence is parsed; without it indexOf gives -1 and substring throws. Unlike
        // setBmi, a result of 0 is still shown.
        float value = BmiUtils.calculate(
                NumberParser.parseNumber(weightContent.substring(0, weightContent.indexOf(context.getString(R.string.ds)))),
                NumberParser.parseNumber(heightContent.substring(0, heightContent.indexOf(context.getString(R.string.c_)))));
        contentView.setText(String.format("%s", value));
        BmiUtils.updateLabel(bmiLabelView, value, false);
    }


    private String getMen() {
        return getContext().getString(R.string.e6);
    }

    private String getWomen() {
        return getContext().getString(R.string.i3);
    }

    public BodyInfoLayout setSex(String strSex) {
        // strSex must be non-null; both the code and the displayed text are accepted, so passing
        // back getContent() keeps the value.
        if (strSex.equals("1") || strSex.equals(getMen())) {
            contentView.setText(getMen());
        } else if (strSex.equals("2") || strSex.equals(getWomen())) {
            contentView.setText(getWomen());
        } else {
            contentView.setText("");
        }
        return this;
    }

    /**
     * Reverses setSex: maps the displayed text back to "1" or "2", and any other text, including
     * empty, to "".
     */
    public String getSex() {
        String sex = getContent();
        if (sex.equals(getMen())) {
            return "1";
        }
        if (sex.equals(getWomen())) {
            return "2";
        }

        return "";
    }

}
