/*
 * Groups two int counts, one RecruitItemBean in recruit_info and a list of the same type; both
 * references stay null until assigned.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

public class RecruitListBean implements Serializable {

    private static final long serialVersionUID = 6083617895609389230L;

    public int total_num;                   //  int 当日可用招募总数
    public int refresh_num;                 //  int 已招募数量
    public RecruitItemBean recruit_info;    //招募信息
    public List<RecruitItemBean> recruit_list;

}
