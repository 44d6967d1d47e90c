package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 养猫相关
 */
public class ProfitCatBean implements Serializable {
    private static final long serialVersionUID = 5506270703348651918L;

    /**
     * Yes/no fields here are longs holding 0 or 1, except is_receive_popup, which is a real
     * boolean.
     */
    public long has_interjective;//是否有互动事件 1是 0 否
    /**
     * Stays null when no user list was assigned; check before iterating.
     */
    public List<ProfitCatItemInfo> get_has_div_user; // 领取小猪用户信息
    public long has_div;                                 //是否有融资 0无1有
    public long has_question;                            //是否有出题 0无1有
    public long has_tmp;                                 //是否有活动 0无1有
    public long surplus_time;                           //距离下次互动事件剩余时间(s)
    public int new_schedule;                            //新手进度
    public int new_invite_num;                          //新邀请好友数
    public long total_schedule;                         //超级进度
    public long level;                                 //当前最高等级
    public long total_get_count;                      //全部小猪领取数量
    public long today_cat_count;                     //今天领取了小猫个数
    public long diff_cat_count;                      //还差几个小猫
    public boolean is_receive_popup;                 //是否有力潜能领取弹框 false不弹出 true 弹出

    public double div_rate;                     //融资加成
    public double lv_rate;                      //最高等级加成
    public double five_pig_rate;               //同等级5个小猪加成
    public double invite_rate;                  //邀请4个用户加成
    public double video_rate;                   //每日消耗视频

    /**
     * A double here but an int in BonusPigInfo, so the same name carries no fraction there.
     */
    public double ytdavgrmb;//昨日平均一猫猫收益 元
    public double today_share_bonus;      //今日预期分享收益
    public double umulative_share_bonus;  //累计分享收益

    public List<String> tips;

    public long user_is_get_bonus;//昨日公司信息是否已经领取完毕
}
