/*
 * A plain Serializable record of one picture: its index, display address and size, a second name
 * and size set of fields, a preview address for no-image mode with its flag, and text description
 * and alt. Objects are built with the width-height-url constructor or the empty one followed by
 * setters. No method derives or checks any value, so unset ints read 0, unset strings read null
 * and the flag reads false.
 */
package com.alvotro.content.news.newsstream.bean;

import java.io.Serializable;

/**
 * 图文实体类和js交互用.
 */
public class Image implements Serializable {
    /**
     * Fixed at 1; changing it breaks deserialization of instances stored earlier.
     */
    private static final long serialVersionUID = 1L;
    private int idx;
    private String src; // 图片地址
    private String imgname; // 图片名称
    private int imgwidth; // 图片的宽度
    private int imgheight; // 图片的高度
    /**
     * This field and the next two are set only through setters; neither constructor touches them.
     */
    private String imgoriname;
    private int imgoriwidth;
    private int imgoriheight;
    private String original_src; // 无图模式原图预览
    private boolean showNoImage; // 是否显示无图模式图片，无图模式下，该值是否为true

    private String discribe; // 图片文本描述
    private String alt;

    /**
     * Fills only imgwidth, imgheight and src, in the argument order width, height, url. Every
     * other field keeps its default.
     */
    public Image(int width, int height, String url) {
        this.imgwidth = width;
        this.imgheight = height;
        this.src = url;
    }

    /**
     * Leaves every field at its default, so callers must use setters for all data.
     */
    public Image() {
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getImgname() {
        return imgname;
    }

    public void setImgname(String imgname) {
        this.imgname = imgname;
    }

    public int getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(int imgwidth) {
        this.imgwidth = imgwidth;
    }

    public int getImgheight() {
        return imgheight;
    }

    public void setImgheight(int imgheight) {
        this.imgheight = imgheight;
    }

    public String getImgoriname() {
        return imgoriname;
    }

    public void setImgoriname(String imgoriname) {
        this.imgoriname = imgoriname;
    }

    public int getImgoriwidth() {
        return imgoriwidth;
    }

    public void setImgoriwidth(int imgoriwidth) {
        this.imgoriwidth = imgoriwidth;
    }

    public int getImgoriheight() {
        return imgoriheight;
    }

    public void setImgoriheight(int imgoriheight) {
        this.imgoriheight = imgoriheight;
    }

    public String getOriginal_src() {
        return original_src;
    }

    public void setOriginal_src(String original_src) {
        this.original_src = original_src;
    }

    public boolean isShowNoImage() {
        return showNoImage;
    }

    public void setShowNoImage(boolean showNoImage) {
        this.showNoImage = showNoImage;
    }

    public String getDiscribe() {
        return discribe;
    }

    public void setDiscribe(String discribe) {
        this.discribe = discribe;
    }

    public String getAlt() {
        // Stored apart from discribe; nothing here copies one into the other.
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

}
