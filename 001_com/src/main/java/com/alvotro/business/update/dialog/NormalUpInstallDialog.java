/*
 * Builds a centered, full-width install prompt with a close icon and an OK button, both routed
 * through one click handler to an UpdateActionListener. Callers make a Builder, set the listener,
 * call create, then fill in the version and the description. A button press calls the listener
 * first and dismisses the dialog second. With no listener the press is ignored and the dialog
 * stays open.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.alvotro.business.R;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.update.common.UpdateActionListener;

public class NormalUpInstallDialog extends BaseDialog {

	public NormalUpInstallDialog(Context context, int theme) {
		super(context, theme);
	}
	
	public NormalUpInstallDialog(Context context) {
		super(context);
	}

	public static class Builder {

		private Context context;
		private View contentView;
		private ImageView closeButton;
		private Button okButton;
		private TextView contentText, versionText;
		NormalUpInstallDialog dialog;
		private UpdateActionListener listener;
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The close icon maps to onCancel and OK maps to onConfirm. The clicks can only
				// arrive after create has wired the buttons, so dialog is already set.
				if (v.getId() == R.id.im_close_comment) {
                    if (listener == null) {
                        return;
                    }
					listener.onCancel();
					dialog.dismiss();

				} else if (v.getId() == R.id.btn_ok) {
                    if (listener == null) {
                        return;
                    }
					listener.onConfirm();
					dialog.dismiss();
				}
			}
		};

		public Builder(Context context) {
			this.context = context;
		}

		public void setListener(UpdateActionListener listener) {
			this.listener = listener;
		}

		public NormalUpInstallDialog create(String version) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.dialog_install_update_version, null);
			closeButton = (ImageView) contentView
					.findViewById(R.id.im_close_comment);
			contentText = (TextView) contentView.findViewById(R.id.tv_update_context);
			okButton = (Button) contentView.findViewById(R.id.btn_ok);
			versionText = (TextView) contentView.findViewById(R.id.tv_version);

			closeButton.setOnClickListener(clickListener);
			okButton.setOnClickListener(clickListener);

			// Lets the update text scroll inside its TextView when it is taller than the view.
			contentText.setMovementMethod(ScrollingMovementMethod.getInstance());

			dialog = new NormalUpInstallDialog(context,
					R.style.ActionSheetDialogStyle);
			dialog.setContentView(contentView);
			WindowManager.LayoutParams params;
			Window window = dialog.getWindow();
			// Gravity CENTER with WRAP_CONTENT height keeps the window as tall as its content,
			// centered, while spanning the full width.
			window.setGravity(Gravity.CENTER);
			params = window.getAttributes();
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(params);
			// A touch outside cancels the dialog directly without passing through clickListener,
			// so neither onCancel nor onConfirm is called on that path.
			dialog.setCanceledOnTouchOutside(true);
			return dialog;
		}

		/**
		 * Effective only after create, since versionText is null before it. A null or empty
		 * version is skipped, and "2.0" is shown as "v2.0".
		 */
		public void setVersion(String version) {
			if (versionText != null && !TextUtils.isEmpty(version)) {
				versionText.setText("v" + version);
			}
		}

		/**
		 * Skipped before create or for null or empty content, leaving the layout's own text in
		 * place.
		 */
		public void setContent(String content) {
			if (contentText != null && !TextUtils.isEmpty(content)) {
				contentText.setText(content);
			}
		}

	}
}
