package com.pelraria.busniess.userrecord.bodyinfo.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The body record to save, built from the rows' texts: each value keeps only its number, so
 * "170cm" is sent as "170" (sex is "1", "2" or empty).
 */
public class BodyInfoParams {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private final Map<String, String> params = new HashMap<>();

    private BodyInfoParams put(String key, String text) {
        Matcher m = NUMBER.matcher(text == null ? "" : text);
        params.put(key, m.find() ? m.group() : "");
        return this;
    }

    public BodyInfoParams setSex(String sex) {
        return put("sex", sex);
    }

    public BodyInfoParams setAge(String age) {
        return put("age", age);
    }

    public BodyInfoParams setHeight(String height) {
        return put("height", height);
    }

    public BodyInfoParams setWeight(String weight) {
        return put("weight", weight);
    }

    public BodyInfoParams setTargetStep(String goal) {
        return put("goal", goal);
    }

    public BodyInfoParams setBmi(String bmi) {
        return put("bmi", bmi);
    }

    public Map<String, String> toMap() {
        return new HashMap<>(params);
    }
}
