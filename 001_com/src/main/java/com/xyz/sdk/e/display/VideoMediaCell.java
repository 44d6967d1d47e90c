/*
 * Video area that lets the media source render into it. Its height comes from the width and the
 * configured aspect ratio, or from the parent's height for display type 32.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.view.View;

import com.xyz.sdk.media.XYZMediaView;
import com.xyz.sdk.e.mediation.source.MediaSource;

public class VideoMediaCell extends XYZMediaView implements VideoRenderer {
	private boolean fullScreen = false;
	private float ratio;

	public VideoMediaCell(Context context) {
		super(context);
	}

	@Override
	public void bind(int displayType, DisplayConfig config, MediaSource source) {
		int childCount = getChildCount();
		ratio = config.videoRatio;
		fullScreen = displayType == 32;
		if (childCount > 0) {
			// Old children are cleared so repeated binds do not stack renderings from earlier
			// sources.
			removeAllViews();
		}
		source.render(this,null,null);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measureSpec;
		if(!fullScreen){
			int width = MeasureSpec.getSize(widthMeasureSpec);
			if(ratio!=0){
				// Example: width 1080 with ratio 1.5 gives an exact height of 720; with ratio 0
				// the default gives 1080 / 16 * 9 = 607.5, truncated to 607.
				measureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
			}
			else{
				// default 16:9
				measureSpec =MeasureSpec.makeMeasureSpec((int) (width / 16f * 9f), MeasureSpec.EXACTLY);
			}
		}
		else{
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// The parent's height size is taken as exact, whatever its mode.
			measureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, measureSpec);
	}

	@Override
	public View getRoot() {
		return this;
	}
}
