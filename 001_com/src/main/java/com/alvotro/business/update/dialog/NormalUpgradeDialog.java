/*
 * Builds a centered, full-width upgrade prompt with cancel and OK buttons whose clicks reach an
 * UpdateActionListener. Use follows the same order as the other dialogs: Builder, setListener,
 * create, then setVersion and setContent, which rely on views looked up in create. Here each click
 * dismisses the dialog before notifying the listener, so the callback runs while the dialog is
 * already closing.
 */
package com.alvotro.business.update.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvotro.business.R;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.update.common.UpdateActionListener;

public class NormalUpgradeDialog extends BaseDialog {

	public NormalUpgradeDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public NormalUpgradeDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private View contentView;
		private Button cancelButton, okButton;
		private TextView contentText, versionText;
		NormalUpgradeDialog dialog;
		private UpdateActionListener listener;
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Cancel maps to onCancel and OK to onConfirm. Without a listener both buttons do
				// nothing and the dialog remains shown.
				int id = v.getId();
				if (id == R.id.btn_cancel) {
                    if (listener == null) {
                        return;
                    }
					dialog.dismiss();
					listener.onCancel();
				} else if (id == R.id.btn_ok) {
                    if (listener == null) {
                        return;
                    }
					dialog.dismiss();
					listener.onConfirm();
				}
			}
		};

		public Builder(Context context) {
			this.context = context;
		}

		public void setListener(UpdateActionListener listener) {
			this.listener = listener;
		}

		public NormalUpgradeDialog create(String version) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.dialog_not_enforcement_update_version, null);
			contentText = (TextView) contentView.findViewById(R.id.tv_update_dsc);
			cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			versionText = (TextView) contentView.findViewById(R.id.tv_version);

			cancelButton.setOnClickListener(clickListener);
			okButton.setOnClickListener(clickListener);
			// Makes a long description scrollable within its TextView.
			contentText
					.setMovementMethod(ScrollingMovementMethod.getInstance());

			dialog = new NormalUpgradeDialog(context,
					R.style.ActionSheetDialogStyle);
			dialog.setContentView(contentView);
			WindowManager.LayoutParams params;
			Window window = dialog.getWindow();
			// Gravity CENTER with WRAP_CONTENT height keeps the window as tall as its content and
			// vertically centered.
			window.setGravity(Gravity.CENTER);
			params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			// An outside touch cancels the dialog without calling clickListener, so the listener
			// hears nothing from that path.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		/**
		 * Needs create first; otherwise versionText is null and the call does nothing. Empty input
		 * is skipped, and "3.1" becomes "v3.1".
		 */
		public void setVersion(String version) {
			if (versionText != null && !TextUtils.isEmpty(version)) {
				versionText.setText("v" + version);
			}
		}

		/**
		 * Does nothing before create or for null or empty content.
		 */
		public void setContent(String content) {
			if (contentText != null && !TextUtils.isEmpty(content)) {
				contentText.setText(content);
			}
		}

	}
}
