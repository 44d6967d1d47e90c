/*
 * Plain serializable holder pairing an edit type and hint text with a nested record of id, name,
 * mobile, address and region.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;

public class AdressEditInfo implements Serializable {
    private static final long serialVersionUID = -4870908290079805514L;

    public String type;//编辑类型
    public String tips;//编辑框提示文本
    public DataBean bean;

    /**
     * Also Serializable, or serializing an outer instance whose bean is set would fail.
     */
    public static class DataBean implements Serializable{

        private static final long serialVersionUID = 8476148746185242336L;

        public int id;
        public String real_name;
        public String mobile;
        public String address;
        public String region;
    }
}
