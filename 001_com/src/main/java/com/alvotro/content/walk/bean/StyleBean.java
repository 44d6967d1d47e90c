/*
 * Serializable response with a code, a message and a nested data block; both getters read a value
 * from that block and return 0 when data is absent.
 */
package com.alvotro.content.walk.bean;

import java.io.Serializable;

public class StyleBean implements Serializable{

    private static final long serialVersionUID = 1789968811374387043L;

    int code;
    String message;
    Data data;

    private static class Data implements Serializable{
        int jlsp;
        int tcgg;
    }

    public int getRewardVideoStyle(){
        return data != null ? data.jlsp : 0;
    }

    public int getDiaStyle(){
        return data != null ? data.tcgg : 0;
    }
}
