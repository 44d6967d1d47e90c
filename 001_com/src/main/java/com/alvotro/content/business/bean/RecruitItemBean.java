/*
 * Public-field holder for one recruit entry: user and pig names, pig id, long remaining and total
 * times, a string status, level and double energy.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class RecruitItemBean implements Serializable {

    private static final long serialVersionUID = -7598499793909488100L;

    public String user_name;//用户昵称
    public String get_time;//招募时间
    public String pig_name;//小猪名字
    public String pig_id;//小猪 id
    public long remain_time;//剩余时间（/s）
    public String status;//是否复投
    public int pig_level;
    public long total_time;//总时间
    public double energy;

}
