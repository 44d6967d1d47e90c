package com.alvotro.content.business.bean;

import java.io.Serializable;

/**
 * A pig of the shop: type 0 bought with fortune, 3 with coins, 2 a level header; the price grows
 * by increaseRate percent with each of the times bought, or is a gold price when is_gold_buy.
 */
public class PigInfo implements Serializable {

    private int type;
    private String name;
    private String img;
    private String levelStr;
    private double buy;
    private double increaseRate;
    private int times;
    private int buy_gold;
    private boolean is_gold_buy;
    private String realPrice;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getLevelStr() {
        return levelStr;
    }

    public double getBuy() {
        return buy;
    }

    public double getIncreaseRate() {
        return increaseRate;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getBuy_gold() {
        return buy_gold;
    }

    public void setBuy_gold(int buy_gold) {
        this.buy_gold = buy_gold;
    }

    public boolean isIs_gold_buy() {
        return is_gold_buy;
    }

    public void setIs_gold_buy(boolean is_gold_buy) {
        this.is_gold_buy = is_gold_buy;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
