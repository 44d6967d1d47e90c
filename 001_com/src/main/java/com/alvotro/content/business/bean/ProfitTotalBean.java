/*
 * Public-field holder of profit figures as doubles, except expected_share_bonus, which is a String
 * and so carries text rather than a number.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

/**
 * 总收益实体
 */
public class ProfitTotalBean implements Serializable {

    private static final long serialVersionUID = 9023017238393641469L;

    public double ytdavgrmb;
    public double estimated_profit;//预估总收益

    public String expected_share_bonus;
    public double umulative_profit;

    public double today_profit;
    public double today_share_bonus;      //今日预期分享收益
    public double umulative_share_bonus;  //累计分享收益

}
