/*
 * Public-field serializable holder of a nickname, a figure_url string and two ints, reach_days and
 * drink_volume.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 3636877808341128219L;

    public String nickname;    //昵称
    public String figure_url;  //头像
    public int reach_days;     //用户坚持天数
    public int drink_volume;   //用户喝酒量

}
