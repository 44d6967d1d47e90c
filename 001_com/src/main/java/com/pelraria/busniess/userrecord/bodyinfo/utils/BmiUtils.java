package com.pelraria.busniess.userrecord.bodyinfo.utils;

import android.view.View;
import android.widget.TextView;

/**
 * BMI = weight (kg) / height (m)², one decimal, and its four bands (Chinese adult standard):
 * under 18.5 thin, 18.5 to under 24 normal, 24 to under 28 overweight, 28 and over obese.
 */
public class BmiUtils {

    public static final String[] innerLabels = {"偏瘦", "正常", "偏胖", "肥胖"};
    /** The band boundaries, drawn where two bands meet. */
    public static final String[] outerLabels = {"18.5", "24.0", "28.0"};
    private static final float[] bounds = {18.5f, 24f, 28f};
    private static final int[] colors = {0xFF6BB6DE, 0xFF00C05A, 0xFFFCAF35, 0xFFF75B5B};
    private static final String[] advice = {
            "体重偏轻，注意均衡营养",
            "体重正常，请继续保持",
            "体重偏重，多走路多运动",
            "体重超标，坚持运动控制饮食"};
    /** Where the first band starts and the last one ends on the bar. */
    private static final float MIN = 13.5f;
    private static final float MAX = 33f;

    /** 0 when the height or weight is not above 0. */
    public static float calculate(float weightKg, float heightCm) {
        if (weightKg <= 0 || heightCm <= 0) {
            return 0f;
        }
        float meters = heightCm / 100f;
        return Math.round(weightKg / (meters * meters) * 10f) / 10f;
    }

    /** The band 0-3 of the BMI. */
    public static int getLevel(float bmi) {
        int level = 0;
        while (level < bounds.length && bmi >= bounds[level]) {
            level++;
        }
        return level;
    }

    public static int getColor(float bmi) {
        return colors[getLevel(bmi)];
    }

    /**
     * Shows the band's name in its colour, with the advice when detailed; a BMI of 0 (none)
     * hides the label.
     */
    public static void updateLabel(TextView label, float bmi, boolean detailed) {
        if (label == null) {
            return;
        }
        if (bmi <= 0) {
            label.setText("");
            label.setVisibility(View.GONE);
            return;
        }
        int level = getLevel(bmi);
        label.setVisibility(View.VISIBLE);
        label.setTextColor(colors[level]);
        label.setText(detailed ? innerLabels[level] + "，" + advice[level] : innerLabels[level]);
    }

    /**
     * The marker's x on a bar of the given width centred on 0: each band takes a quarter, the BMI
     * placed linearly inside its band and kept on the bar.
     */
    public static float getIndicatorX(float bmi, int width) {
        int level = getLevel(bmi);
        float start = level == 0 ? MIN : bounds[level - 1];
        float end = level == bounds.length ? MAX : bounds[level];
        float inBand = Math.max(0f, Math.min(1f, (bmi - start) / (end - start)));
        float quarter = width / 4f;
        return -width / 2f + (level + inBand) * quarter;
    }
}
