/*
 * Shows a bottom-anchored share sheet that lists ShareItems horizontally, with ShareHelper
 * tracking the selected item. create(items) builds and wires everything. Three buttons route
 * through onViewClicked: two report the selected position to the positive or negative listener,
 * and one closes the sheet and notifies a close listener; every click ends by dismissing. The
 * window's dismiss callback runs onDismiss, which releases the listeners and the dialog, and
 * show() also records a tracking event.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.share.ShareItem;
import com.alvotro.content.share.view.ShareAdapter;
import com.alvotro.content.share.view.ShareHelper;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.List;

public class ShareDialog extends BaseDialog {

    private ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Single-use builder. After the dialog is dismissed, the listeners and dialog are
     * dropped, so create() must run again before another show().
     */
    public static class Builder {

        private Context context;
        private ShareDialog dialog;

        private DialogInterface.OnDismissListener dismissListener;

        private DialogInterface.OnDismissListener closeDismissListener;

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        private List<ShareItem> shareItems;

        private RecyclerView recyclerView;

        private LinearLayoutManager layoutManager;

        private ShareHelper shareHelper;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create(List<ShareItem> items) {
            this.shareItems = items;

            dialog = new ShareDialog(context, R.style.he);
            dialog.setCancelable(true);
            View view = LayoutInflater.from(context).inflate(R.layout.cn, null);
            ButterKnife.bind(this, view);
            int width = ScreenUtils.getScreenWidth(context);
            // Height is the screen height minus the status bar, e.g. 2340 − 63 = 2277 px, so the
            // bottom-anchored sheet fills everything below the status bar.
            int height = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(context);
            dialog.setContentView(view, new ViewGroup.LayoutParams(width, height));

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The dim amount takes effect only with FLAG_DIM_BEHIND set, which the lines below
            // add; together they darken the content behind the sheet by 80%.
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM);

            recyclerView = (RecyclerView) view.findViewById(R.id.ll);
            layoutManager = new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false);
            recyclerView.setLayoutManager(layoutManager);
            ShareAdapter adapter = new ShareAdapter(items);
            recyclerView.setAdapter(adapter);

            // Selection starts at index 0, so a button tap before the user changes it reports
            // position 0 to the listener.
            shareHelper = new ShareHelper();
            shareHelper.setSelectedPosition(0);
            shareHelper.attachToRecyclerView(recyclerView);

            dialog.setOnDismissListener(dialogInterface -> onDismiss(dialogInterface));
            return this;
        }

        /**
         * Runs however the window is dismissed, including a back press, since the dialog is
         * cancelable. The caller's dismiss listener fires at most once, and closeDismissListener
         * is left unchanged here.
         */
        private void onDismiss(DialogInterface dialogInterface) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialogInterface);
                dismissListener = null;
            }
            unbind();
            positiveListener = null;
            negativeListener = null;
            dialog = null;
        }

        @OnClick({R.id.un, R.id.uo, R.id.ge})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                // The positive and negative listeners receive the live dialog and the selected
                // index as the which argument. They run before the shared dismiss() after the
                // switch closes the sheet.
                case R.id.uo:
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, shareHelper.getSelectedPosition());
                    }
                    break;

                case R.id.un:
                    if (negativeListener != null) {
                        negativeListener.onClick(dialog, shareHelper.getSelectedPosition());
                    }
                    break;

                case R.id.ge:
                    // Captured because dismiss() nulls the field, so the close listener gets the
                    // closing instance. The trailing dismiss() after the switch is then a no-op.
                    ShareDialog closing = dialog;
                    dismiss();
                    if (closeDismissListener != null){
                        closeDismissListener.onDismiss(closing);
                        closeDismissListener = null;
                    }
                    break;
            }
            dismiss();
        }

        private void unbind() {
            ButterKnife.unbind(this);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setCloseDismissListener(DialogInterface.OnDismissListener closeDismissListener){
            this.closeDismissListener = closeDismissListener;
            return this;
        }

        public Builder setPositiveListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeListener(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        /**
         * Dismisses whenever a dialog exists, showing or not. Nulling the field makes repeat calls
         * no-ops, and any exception is swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {}
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
            // The tracking event is sent even when no dialog exists or show() threw, because it
            // sits outside the guarded block.
            EventTracker.track("1000196", "page", "ygyangzhuchang", "", "", "show");
        }
    }
}
