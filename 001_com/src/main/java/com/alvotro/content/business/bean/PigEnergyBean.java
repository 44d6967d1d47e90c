/*
 * Public-field holder of an int level, a name, double buy, sell, increaseRate and value amounts,
 * and int bounds callMin, callMax and maxTimes.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

/**
 * 融水能量弹框实体
 */
public class PigEnergyBean implements Serializable {
    private static final long serialVersionUID = -780740340984855031L;

    // 等级
    public int level;
    //分红名称
    public String name;
    //买入量单位：份
    public double buy;
    //卖出量单位：份
    public double sell;
    //增加价值
    public double increaseRate;
    //价值单位：元/份
    public double value;

    //可施肥下限
    public int callMin;
    //可施肥上限
    public int callMax;

    //当日召唤上限
    public int maxTimes;
}
