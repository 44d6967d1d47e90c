/*
 * Carries the width, height and image source of an ad item's logo. It is Serializable so it can be
 * stored along with the item that holds it.
 */
package com.alvotro.content.news.newsstream.bean;

import java.io.Serializable;

/** The ad-source logo shown on an ad feed item. */
public class ADLogoImg implements Serializable {
    private int imgwidth;
    private int imgheight;
    private String src;

    public int getImgwidth() { return imgwidth; }
    public void setImgwidth(int imgwidth) { this.imgwidth = imgwidth; }
    public int getImgheight() { return imgheight; }
    public void setImgheight(int imgheight) { this.imgheight = imgheight; }
    public String getSrc() { return src; }
    public void setSrc(String src) { this.src = src; }
}
