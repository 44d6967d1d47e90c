/*
 * Public-field serializable holder of an int status, a title, an int res and a channel string,
 * with no behaviour.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

/**
 * 喂养状态
 */
public class PigAttrInfo implements Serializable {
    private static final long serialVersionUID = -7287340003706637107L;

    // 状态
    public int status;

    //标题
    public String title;
    //图片
    public int res;

    //疾病查询渠道
    public String channel;
}
