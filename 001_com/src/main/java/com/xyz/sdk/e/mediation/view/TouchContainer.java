/*
 * Container that passes each touch event reaching it to an optional listener before normal
 * dispatch. The listener sees events even when a child then consumes them, and it cannot change
 * the dispatch result.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 记录点击事件的位置的容器
 */
public class TouchContainer extends FrameLayout {
	public interface TouchListener {
		void onTouch(View target, MotionEvent event);
	}

	private TouchListener touchListener;

	public TouchContainer(Context context) {
		super(context);
	}

	public void setOnTouchPosListener(TouchListener listener) {
		this.touchListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			touchListener.onTouch(this, ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
