package com.pelraria.busniess.userrecord.steprecord.bean;

import java.io.Serializable;

/**
 * One day of the step record: date "yyyy-MM-dd", steps, distance (m), calories, walk time (s) and
 * the day's step goal. x and y are the chart's drawing position of the day.
 */
public class StepRecordBean implements Serializable {

    private String date;
    private int step;
    private int distance;
    private float calorie;
    private int step_time;
    private int goal;

    public transient float x;
    public transient float y;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public int getStep_time() {
        return step_time;
    }

    public void setStep_time(int step_time) {
        this.step_time = step_time;
    }

    public int getGoal() {
        return goal;
    }
}
