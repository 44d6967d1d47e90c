/*
 * Public-field serializable holder of a nickname, a long timestamp, an int count and a separate
 * timeStr string.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class ProfitCatItemInfo implements Serializable {

    private static final long serialVersionUID = -7609941849471610730L;
    public String nick_name; //昵称
    public long time;//最后一次领取的时间戳
    public int count;
    public String timeStr;
}
