/*
 * An ImageView that shows either a selected or a normal icon, both read from two custom
 * attributes, and can play a short scale-up pop. setChecked swaps the icon only when the state
 * actually changes, and playScaleAnimation ignores calls while the animation is still running.
 */
package com.pelraria.busniess.main.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.songwo.pig.R;

public class MainTab extends ImageView{

    /**
     * Resource ids from XML; 0 means unset, and updateIcon then leaves the current image as it is.
     */
    private int normalIconRes;
    private int selectedIconRes;
    private boolean checked;
    private Animator scaleAnimator;

    public MainTab(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MainTab(Context context, AttributeSet attrs){
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MainTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        scaleAnimator = getDefaultScaleAnimator();
        if(attrs != null){
            // Values come back by position in this array: index 0 is the selected icon and index 1
            // the normal one. A tab built in code without attrs keeps both at 0 and shows no icon.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.c_, R.attr.i2});
            selectedIconRes = typedArray.getResourceId(0, 0);
            normalIconRes = typedArray.getResourceId(1, 0);
            updateIcon();
            typedArray.recycle();
        }
    }

    public void playScaleAnimation(){
        if (!scaleAnimator.isRunning()){
            scaleAnimator.start();
        }
    }

    public void setChecked(boolean checked) {
        if(this.checked == checked){
            return;
        }
        this.checked = checked;
        updateIcon();
    }

    public void updateIcon() {
        if(checked){
            if(selectedIconRes != 0){
                this.setImageResource(selectedIconRes);
            }
        }else {
            if(normalIconRes != 0){
                this.setImageResource(normalIconRes);
            }
        }
    }

    private Animator getDefaultScaleAnimator(){
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes grow from 80% to full size together over 150 ms, ending at the normal scale.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(MainTab.this, "ScaleX", 0.8f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(MainTab.this, "ScaleY", 0.8f, 1f);
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.setDuration(150);
        animatorSet.setTarget(MainTab.this);
        return animatorSet;
    }
}
