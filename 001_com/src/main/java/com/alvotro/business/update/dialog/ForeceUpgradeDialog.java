/*
 * Builds a full-screen upgrade prompt whose single button reports clicks to a listener the caller
 * supplies. The caller makes a Builder, sets a listener, and calls create to inflate the layout
 * and size the window. The caller then calls setVersion and setContent, which write into views
 * found during create. A button click only calls the listener; nothing here dismisses the dialog.
 */
package com.alvotro.business.update.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvotro.business.R;
import com.alvotro.business.common.view.dialog.BaseDialog;

public class ForeceUpgradeDialog extends BaseDialog {
    private Activity activity;

    public ForeceUpgradeDialog(Context context, int theme) {
        super(context, theme);

        // Keeps the context as an Activity only when it is one; otherwise the field stays null.
        if (context instanceof Activity) {
            activity = (Activity)context;
        }
    }

    public ForeceUpgradeDialog(Context context) {
        super(context);
    }

    public static class Builder {
        public interface OnUpgradeClickListener
        {
            public void onUpgradeClick();
        }

        private Context context;
        private View contentView;
        private TextView upgradeButton, contentText, versionText;
        private ForeceUpgradeDialog dialog;
        private OnUpgradeClickListener listener;
        /**
         * Only the upgrade button id is handled. A null listener makes the click do nothing. The
         * listener is read at click time, so setListener may come before or after create.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
              if (id == R.id.tv_update_button) {
                    if (Builder.this.listener != null) {
                        listener.onUpgradeClick();
                    }
                }
            }
        };

        public Builder(Context context)
        {
            this.context = context;
        }

        public void setListener(OnUpgradeClickListener listener) {
            this.listener = listener;
        }

        public ForeceUpgradeDialog create(String version)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so layout attributes on the layout's root are not
            // applied; the window size is set below instead.
            contentView = inflater.inflate(R.layout.dialog_enforcement_update_version, null);

            upgradeButton = (TextView) contentView.findViewById(R.id.tv_update_button);
            contentText = (TextView) contentView.findViewById(R.id.tv_update_dsc);
            versionText = (TextView) contentView.findViewById(R.id.tv_version);

            upgradeButton.setOnClickListener(clickListener);

            dialog = new ForeceUpgradeDialog(context,R.style.ActionSheetDialogStyle);
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParam = window.getAttributes();
            // MATCH_PARENT in both directions makes the dialog window cover the full available
            // width and height.
            layoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParam.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParam);
            return dialog;
        }

        /**
         * Works only after create, because versionText is null until then. A null or empty version
         * is ignored, and "1.2" is shown as "v1.2".
         */
        public void setVersion(String version) {
            if (versionText != null && !TextUtils.isEmpty(version)) {
                versionText.setText("v"+ version);
            }
        }

        /**
         * Same rules as setVersion: ignored before create or for null or empty text, so the
         * layout's text stays.
         */
        public void setContent(String content) {
            if (contentText != null && !TextUtils.isEmpty(content)) {
                contentText.setText(content);
            }
        }

    }
}
