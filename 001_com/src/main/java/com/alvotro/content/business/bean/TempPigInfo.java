/*
 * Public-field holder of four ints, each explicitly initialised to 0, the same value Java would
 * give them anyway.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class TempPigInfo implements Serializable {

    private static final long serialVersionUID = 4040912029486031860L;

    public int type = 0;            //活动类型
    public int tmpbonus = 0;        //融资多少人可以完成
    public int tmptime = 0;         //完成时间
    public int mode = 0;            //表情/图片展示模式

}
