/*
 * A RecyclerView that caps fling velocity on each axis to at most 8000 in either direction before
 * passing it to the normal fling, so very hard swipes scroll no farther than an 8000-speed fling
 * would.
 */
package com.alvotro.content.share.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SpeedRecyclerView extends RecyclerView{

    private static final int MAXSPEED = 8000;

    public SpeedRecyclerView(Context context){
        super(context);
    }

    public SpeedRecyclerView(Context context,AttributeSet attrs){
        super(context,attrs);
    }

    public SpeedRecyclerView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
    }

    @Override
    public boolean fling(int velocityX,int velocityY){
        return super.fling(clampVelocity(velocityX),clampVelocity(velocityY));
    }
    /**
     * Keeps the sign and limits the size: 12000 becomes 8000, -9500 becomes -8000, and 300 or 0
     * pass through unchanged.
     */
    private int clampVelocity(int velocity){
        if(velocity>0){
            return Math.min(velocity,MAXSPEED);
        }
        return Math.max(velocity,-MAXSPEED);
    }
}
