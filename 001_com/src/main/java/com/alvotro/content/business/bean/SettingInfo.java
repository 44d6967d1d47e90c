/*
 * Describes rows for a settings list. Each SettingBean pairs a tag and title with icon ints, tip
 * text, colours and a SettingLayoutStyle, and the enum maps each style to an int code and back.
 * Beans are built through one of two constructors and then adjusted through setters, and data
 * holds them as a List.
 */
package com.alvotro.content.business.bean;

import java.io.Serializable;
import java.util.List;

public class SettingInfo implements Serializable{
    private static final long serialVersionUID = 5632623892704437905L;
    /**
     * Public and null until assigned.
     */
    public List<SettingBean> data;

    public static class SettingBean implements Serializable {
        private static final long serialVersionUID = 7191411989070136511L;

        /**
         * Both colours default to 0, which the six-argument constructor leaves in place; only the
         * eight-argument one or the setters change them.
         */
        private int titleColor = 0;
        private int titleTipsColor = 0;

        public int getTitleColor() {
            return titleColor;
        }

        public void setTitleColor(int titleColor) {
            this.titleColor = titleColor;
        }

        public int getTitleTipsColor() {
            return titleTipsColor;
        }

        public void setTitleTipsColor(int titleTipsColor) {
            this.titleTipsColor = titleTipsColor;
        }

        /**
         * Sets every field except leftDrawableSize, which stays 0 until setLeftDrawableSize is
         * called.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, int titleColor, int titleTipsColor, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.titleColor = titleColor;
            this.titleTipsColor = titleTipsColor;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        /**
         * Leaves titleColor, titleTipsColor and leftDrawableSize at 0.
         */
        public SettingBean(String tag, String title, int leftRes, int rightRes, String tips, SettingLayoutStyle settingLayoutStyle) {
            this.tag = tag;
            this.title = title;
            this.leftRes = leftRes;
            this.rightRes = rightRes;
            this.tips = tips;
            this.settingLayoutStyle = settingLayoutStyle;
        }

        private String tag;
        private String title;
        private int leftRes;        //左边小图标id
        private int rightRes;       //右边大图标id
        /**
         * The initializer is always overwritten, since both constructors assign their tips
         * argument after it runs; passing null leaves tips null.
         */
        private String tips = "";      //左边提示
        private int leftDrawableSize = 0; //左边drawable大小
        private SettingLayoutStyle settingLayoutStyle; //布局类型

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getLeftRes() {
            return leftRes;
        }

        public void setLeftRes(int leftRes) {
            this.leftRes = leftRes;
        }

        public int getRightRes() {
            return rightRes;
        }

        public void setRightRes(int rightRes) {
            this.rightRes = rightRes;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public SettingLayoutStyle getSettingLayoutStyle() {
            return settingLayoutStyle;
        }

        public void setSettingLayoutStyle(SettingLayoutStyle settingLayoutStyle) {
            this.settingLayoutStyle = settingLayoutStyle;
        }

        public int getLeftDrawableSize() {
            return leftDrawableSize;
        }

        public void setLeftDrawableSize(int leftDrawableSize) {
            this.leftDrawableSize = leftDrawableSize;
        }
    }

    /**
     * ordinal() differs from the stored value, for example Divider is ordinal 0 but value 1, so
     * convert only with getValue() and get().
     */
    public enum SettingLayoutStyle {
        /**
         * 分割线
         */
        Divider(1),
        /**
         * 空白
         */
        Blank(2),
        Normal(3),
        /**
         * 无右边图标可编辑
         */
        Edit(5),
        /**
         * 第一个
         */
        Top(4);

        /**
         * No setter exists, so it keeps the constructor value.
         */
        private int value;

        SettingLayoutStyle(int val) {
            this.value = val;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose value equals
         * intValue; get(4) returns Top even though it is declared last, and get(0) or get(6) fall
         * through to null.
         */
        public static SettingLayoutStyle get(int intValue) {
            for (SettingLayoutStyle settingLayoutStyle : SettingLayoutStyle.values()) {
                if (settingLayoutStyle.getValue() == intValue) {
                    return settingLayoutStyle;
                }
            }
            // Callers must handle null for any unmapped code, or a later switch or method call on
            // the result throws NullPointerException.
            return null;
        }
    }
}
