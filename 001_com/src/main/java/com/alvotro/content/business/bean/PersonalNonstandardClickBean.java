/*
 * Public-field holder for a next entry id and a map from string keys to Integer values, both null
 * until assigned.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.HashMap;

public class PersonalNonstandardClickBean implements Serializable {
    private static final long serialVersionUID = 7926225264486698493L;
    /**
     * 下个活动id
     */
    public String next_actentryid;
    /**
     * 活动展示
     */
    public HashMap<String, Integer> list;
}
