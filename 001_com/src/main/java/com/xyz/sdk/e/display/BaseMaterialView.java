/*
 * Builds an ad material view: a subclass supplies a layout id, which is inflated into a vertical
 * container, and the known child views are then looked up once by id. Getters pass those views on,
 * returning null for any id the layout lacks. Every state shortcut funnels into updateState. It
 * keeps the last accepted ButtonState, drops repeats and rapid same-status updates, and writes the
 * text for the status onto the action button.
 */
package com.xyz.sdk.e.display;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xyz.sdk.e.core.R;
import com.xyz.sdk.e.mediation.button.ButtonController;
import com.xyz.sdk.e.mediation.button.ButtonState;

public abstract class BaseMaterialView extends FrameLayout implements MaterialControl, ButtonController {
	private LinearLayout content;
	private ViewHolder views;
	/**
	 * Starts as status 1 with progress 0, the same value reset() produces, so reset() on a fresh
	 * view is dropped as a duplicate and the layout's own button text stays.
	 */
	private ButtonState state = new ButtonState(1, 0);
	/**
	 * Time in ms of the last accepted update; it is zero at start, so the first call passes the 50
	 * ms check.
	 */
	private long lastUpdateTime;

	public BaseMaterialView(Context context) {
		super(context);
		init(context);
	}

	public BaseMaterialView(Context context, AttributeSet attr) {
		super(context, attr);
		init(context);
	}

	public BaseMaterialView(Context context, AttributeSet attr, int defStyleAttr) {
		super(context, attr, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		// init runs from this class's constructor, before any subclass field initializers, so an
		// override must not rely on the subclass's own instance fields.
		int layoutId = getLayoutId();
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		inflate(context, layoutId, content);

		addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// Must follow the inflate and addView above: the holder searches from this view, so the
		// inflated children have to be attached first.
		views = new ViewHolder(this);
	}

	/**
	 *
	 * @return 物料的XML布局id
	 */
	public abstract int getLayoutId();

	public View getRoot() {
		return this;
	}

	@Override
	public void reset() {
		updateState(new ButtonState(1, 0));
	}

	@Override
	public void setWaiting(int progress) {
		updateState(new ButtonState(5, progress));
	}

	@Override
	public void setProgress(int progress) {
		updateState(new ButtonState(2, progress));
	}

	@Override
	public void setPaused(int progress) {
		updateState(new ButtonState(6, progress));
	}

	@Override
	public void showInstall() {
		updateState(new ButtonState(3, 100));
	}

	@Override
	public void showOpen() {
		updateState(new ButtonState(4, 100));
	}

	@Override
	public void updateState(ButtonState state) {
		long currentTime = System.currentTimeMillis();
		//时间间隔过短 ,抛弃
		if (currentTime - lastUpdateTime < 50 && state.getStatus() == this.state.getStatus()) {
			return;
		}

		//ButtonState相同，抛弃
		if (state.getStatus() == this.state.getStatus() && state.getProgress() == this.state.getProgress()) {
			return;
		}
		// Only accepted updates move the timestamp, so a burst of dropped calls does not extend
		// the 50 ms window.
		lastUpdateTime = currentTime;

		String stateStr = "";
		this.state = state;
		// Statuses 5 and 6, from setWaiting and setPaused, reuse the status-1 text; only status 2
		// shows its progress, as a number followed by %; -1 and unknown codes share the default
		// text.
		switch (state.getStatus()) {
			case -1:
				stateStr = "查看详情";
				break;
			case 1:
				stateStr = "立即下载";
				break;
			case 2:
				stateStr = state.getProgress() + "%";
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
		TextView actionView = getActionButton();
		if (actionView != null) {
			actionView.setText(stateStr);
		}
	}

	@Override
	public TextView getActionButton() {
		return views.actionView;
	}

	@Override public View getCloseView() {
		return views.closeView;
	}
	@Override public View getContent(){
		return content;
	}
	@Override public ViewGroup getCustomRenderContainer() {
		return views.customRenderContainer;
	}

	@Override
	public View getTitleBar() {
		return views.titleBar;
	}

	@Override
	public TextView getDescView() {
		return views.descView;
	}

	@Override
	public ImageView getIconView() {
		return views.iconView;
	}

	@Override
	public ImageView getLabelView() {
		// The media view's own label takes precedence, so the layout's label view is returned only
		// when the layout has no media view.
		MediaDisplay mediaView = getMediaView();
		if (mediaView != null) {
			return mediaView.getLabelView();
		}
		return views.labelView;
	}

	@Override
	public MediaDisplay getMediaView() {
		return views.mediaView;
	}

	@Override
	public TextView getSourceView() {
		return views.sourceView;
	}

	@Override
	public ViewGroup getTemplateRenderContainer() {
		return views.templateRenderContainer;
	}

	@Override
	public TextView getTitleView() {
		return views.titleView;
	}

	/**
	 * Holds the child views found once at construction; an id missing from the subclass layout
	 * stays null here.
	 */
	private static class ViewHolder {
		private MediaDisplay mediaView;
		private TextView actionView;
		private ImageView iconView;
		private TextView titleView;
		private TextView descView;
		private ImageView labelView;
		private TextView sourceView;
		private ViewGroup customRenderContainer;
		private ViewGroup templateRenderContainer;
		private LinearLayout titleBar;
		private View closeView;

		public ViewHolder(View root) {
			titleBar = root.findViewById(R.id.adv_title_bar);
			titleView = root.findViewById(R.id.adv_title_view);
			mediaView = root.findViewById(R.id.adv_media_view);
			actionView = root.findViewById(R.id.adv_action_view);
			descView = root.findViewById(R.id.adv_desc_view);
			iconView = root.findViewById(R.id.adv_icon_view);
			labelView = root.findViewById(R.id.adv_label_view);
			customRenderContainer = root.findViewById(R.id.adv_custom_render_container);
			templateRenderContainer = root.findViewById(R.id.adv_template_render_container);
			closeView = root.findViewById(R.id.adv_close_view);
			sourceView = root.findViewById(R.id.adv_source_view);
		}
	}
}
