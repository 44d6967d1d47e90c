/*
 * Custom-drawn download button that paints an icon followed by a status text chosen from its
 * ButtonState. It draws plainly in style 2, the style init sets, or over a filled rounded
 * rectangle in style 1. onMeasure stores the size in fields that onDraw then reads, so drawing
 * depends on an earlier measure pass. Spacing constants are converted from dp at class load with
 * the SDK configuration's context, so that configuration must exist before the class is first
 * used.
 */
package com.xyz.sdk.e.mediation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.xyz.sdk.media.SdkManager;
import com.xyz.sdk.e.components.ServiceLocator;
import com.xyz.sdk.e.mediation.button.ButtonState;
import com.xyz.sdk.e.utils.DensityUtils;

public class DownloadButton extends View {
	private static DensityUtils density = ServiceLocator.get(DensityUtils.class);
	public static final int iconGap = density.dip2px(SdkManager.getConfig().getContext(), 3.0F);
	public static final int horizontalPadding = density.dip2px(SdkManager.getConfig().getContext(), 8.0F);
	public static final int verticalPadding = iconGap;
	private Context context;
	ButtonState state;
	/**
	 * Each message's obj must be a DownloadButton, or the cast fails; handling runs on the main
	 * looper, where relayout and redraw are allowed.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			DownloadButton button = (DownloadButton) msg.obj;
			button.refresh();
		}
	};

	public DownloadButton(Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * 绘制
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Status 2 shows progress as a number followed by %, statuses 5 and 6 reuse the status-1
		// text, and -1 and unknown codes share the default text.
		int state = this.state.getStatus();
		String stateStr = "";
		switch (state) {
			case -1:
				stateStr = "查看详情";
				break;
			case 1:
				stateStr = "立即下载";
				break;
			case 2:
				stateStr = this.state.getProgress() + "%";
				break;
			case 3:
				stateStr = "立即安装";
				break;
			case 4:
				stateStr = "打开应用";
				break;
			case 5:
			case 6:
				stateStr = "立即下载";
				break;
			default:
				stateStr = "查看详情";
				break;
		}

		// 1: rounded button, 2: icon with text
		switch (style) {
			case 1:
				drawRoundButton(canvas, measuredWidth, measuredHeight, stateStr, buttonColor, textSize);
				break;
			case 2:
				drawTextWithIcon(canvas, measuredWidth, measuredHeight, this.state.getStatus(), stateStr, buttonColor,
						textSize);
				break;
		}
	}

	private int measuredWidth;
	private int measuredHeight;

	private void drawTextWithIcon(Canvas canvas, int width, int height, int state, String stateStr, int buttonColor,
								  int textSize) {
		if (icon == null) {
			// The icon is created on first draw with the colour current then, and reused
			// afterwards.
			icon = new DownloadIcon(getContext(), buttonColor);
		}
		paint.setColor(buttonColor);
		paint.setTextSize(textSize);
		float strLen = paint.measureText(stateStr);
		// Icon and text are centred as one block: with width 100, icon 20, gap 3 and text 37, the
		// free 40 px splits into startX 20, and the text starts at 20 + 3 + 20 = 43.
		float startX = (width - DownloadIcon.SIZE - iconGap - strLen) / 2;
		float startY = (height - DownloadIcon.SIZE) / 2;
		icon.draw(canvas, state, startX, startY);

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.bottom - fontMetrics.top;

		// The baseline centres the font box: with height 40, top -11, bottom 3 and descent 3,
		// textHeight is 14 and the baseline is (40 + 14) / 2 - 3 = 24, so the box spans 13 to 27
		// around the middle at 20.
		canvas.drawText(stateStr, DownloadIcon.SIZE + iconGap + (width - DownloadIcon.SIZE - iconGap - strLen) / 2, (height + textHeight) / 2
				- fontMetrics.descent, paint);
	}

	private void drawRoundButton(Canvas canvas, int width, int height,
								 String stateStr, int buttonColor, int textSize) {
		int radius = density.dip2px(context, 5.0F);
		paint.setColor(fillColor);
		paint.setStyle(Paint.Style.FILL);
		RectF rectF = new RectF(0, 0, width, height);
		canvas.drawRoundRect(rectF, radius, radius, paint);


		// When the button is smaller than the text size in either direction, only the background
		// is drawn.
		if (width < textSize || height < textSize) {
			return;
		}
		if (icon == null) {
			icon = new DownloadIcon(getContext(), buttonColor);
		}
		// Unlike the icon-with-text style, icon and text here are left-aligned after the
		// horizontal padding rather than centred.
		float startX = horizontalPadding;
		float startY = (height - DownloadIcon.SIZE) / 2;
		icon.draw(canvas, this.state.getStatus(), startX, startY);

		paint.setTextSize(textSize);
		paint.setColor(buttonColor);
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textHeight = fontMetrics.bottom - fontMetrics.top;
		canvas.drawText(stateStr, horizontalPadding + DownloadIcon.SIZE + iconGap,
				(height + textHeight) / 2 - fontMetrics.descent, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		// Without an exact width, the size is measured with the fixed default label rather than
		// the current text, so the width does not change with the state; style 1 adds padding on
		// both sides.
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
			paint.setTextSize(textSize);
			String text = "查看详情";
			float strlen = paint.measureText(text);
			//icon宽度+gap+文字
			float width = DownloadIcon.SIZE + iconGap + strlen;
			measuredWidth = (int) width;
			if (style == 1) {
				measuredWidth += horizontalPadding * 2;
			}
		}
		else {
			measuredWidth = widthSize;
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			paint.setTextSize(textSize);
			Paint.FontMetrics metrics = paint.getFontMetrics();
			// Example: a 14 px font box with 9 px vertical padding gives a height of 14 + 2 * 9 =
			// 32.
			measuredHeight = (int) ((metrics.bottom - metrics.top) + verticalPadding * 2);
		}
		else {
			measuredHeight = heightSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

	private Paint paint;

	private int style;
	private int textSize;
	private int buttonColor;
	private int fillColor;
	private DownloadIcon icon;

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		paint = new Paint();
		paint.setAntiAlias(true);
		style = 2;
		textSize = density.sp2px(context, 11.0F);
		buttonColor = Color.parseColor("#43689b");
		state = new ButtonState(1, 0);
	}

	/**
	 * Re-measures before redrawing, so the stored size is recomputed before onDraw uses it.
	 */
	private void refresh() {
		requestLayout();
		invalidate();
	}
}
