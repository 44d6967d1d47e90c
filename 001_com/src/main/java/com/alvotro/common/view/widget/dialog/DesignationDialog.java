/*
 * Bottom dialog that shows designations in a three-column grid and lets the user switch which one
 * is active. Each item's status drives the behavior: 0 marks the active item, 1 a selectable one,
 * and 2 a locked one, which only produces a toast. Builder records the first active item at create
 * time, and taps move status 0 between items in the shared list. When the dialog is dismissed, the
 * builder compares the new active item with the recorded one to decide whether to call
 * OnDesignationSelectedListener.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.common.toast.ToastUtil2;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.content.business.adapter.DesignationAdapter;
import com.alvotro.content.business.bean.DesignationInfo;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

public class DesignationDialog extends BaseDialog {

    private DesignationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private DesignationAdapter adapter;
        /**
         * The item that is active at create time. On dismissal it is compared by reference, not by
         * content.
         */
        DesignationInfo.DataBean.ListBean selectedBean;
        @Bind(R.id.ln)
        RecyclerView recyclerview;
        @Bind(R.id.tw)
        StrokeTextView tv_title;
        private Context context;
        private DesignationDialog dialog;
        private OnDesignationSelectedListener selectedListener;
        /**
         * Set only in the dismiss handler, and only when it finds an active item other than
         * selectedBean.
         */
        private boolean selectionChanged = false;
        private DesignationInfo designationInfo;

        public Builder(Context context) {

            this.context = context;
        }

        public Builder setOnSelectedListener(OnDesignationSelectedListener selectedListener) {
            this.selectedListener = selectedListener;
            return this;
        }

        /**
         * Must be called before showDialog. designationInfo, its data and its list must be
         * non-null here, because the loop at the end reads them without checks.
         */
        public Builder create(final DesignationInfo designationInfo) {
            this.designationInfo = designationInfo;
            dialog = new DesignationDialog(context, R.style.ju);
            View diagView = LayoutInflater.from(context).inflate(R.layout.br, null);
            // The content takes the full screen width and wraps its height, and the window is
            // pinned to the bottom.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(diagView, params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Binding must follow inflation and come before tv_title and recyclerview are used,
            // since those fields are null until then.
            ButterKnife.bind(this, diagView);
            tv_title.setShaderColor(Color.WHITE);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    DesignationInfo.DataBean.ListBean bean = null;
                    if (designationInfo != null && designationInfo.getData() != null && designationInfo.getData().getList() != null) {
                        for (DesignationInfo.DataBean.ListBean listBean : designationInfo.getData().getList()) {
                            // Example: start with A(0) and B(1), so selectedBean is A. Tapping B
                            // makes B the only status-0 item, the scan finds B != A, and B is
                            // reported. Tapping A again afterwards restores A(0), and nothing is
                            // reported.
                            if (listBean.getStatus() == 0 && (listBean != selectedBean)) {
                                bean = listBean;
                                selectionChanged = true;
                                break;
                            }
                        }
                    }
                    if (selectionChanged && selectedListener != null && bean != null) {
                        selectedListener.onSelected(bean);
                    }
                    // Clears the listener and the bound views, so a builder must run create again
                    // before it can be reused.
                    release();
                }
            });
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            recyclerview.setLayoutManager(manager);
            adapter = new DesignationAdapter(context);
            recyclerview.setAdapter(adapter);
            for (DesignationInfo.DataBean.ListBean bean : designationInfo.getData().getList()) {
                if (bean.getStatus() == 0) {
                    selectedBean = bean;
                    break;
                }
            }
            adapter.addDesignations(designationInfo.getData().getList());
            adapter.setListener(new DesignationAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    DesignationInfo.DataBean.ListBean designationBean = adapter.getDesignation(position);
                    // Tapping a selectable item demotes the current active item to 1 and promotes
                    // the tapped one to 0, so the number of active items never grows. Tapping the
                    // item that is already active does nothing.
                    if (designationBean.getStatus() == 1) {
                        for (DesignationInfo.DataBean.ListBean bean : designationInfo.getData().getList()) {
                            if (bean.getStatus() == 0) {
                                bean.setStatus(1);
                                break;
                            }
                        }
                        designationBean.setStatus(0);
                        adapter.notifyDataSetChanged();
                    } else if (designationBean.getStatus() == 2) {
                        ToastUtil2.show("头像框还未解锁");
                    }
                }
            });

            return this;
        }

        @OnClick(R.id.ge)
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismissDialog();
                    break;
            }
        }

        private void release() {
            selectedListener = null;
            ButterKnife.unbind(this);
        }

        public void dismissDialog() {
            // dialog is set to null only after dismiss returns, so later calls here or to
            // showDialog do nothing. Exceptions from dismiss are swallowed.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception ignored) {
            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception ignored) {
            }
        }


    }

    public interface OnDesignationSelectedListener {
        /**
         * Receives the newly active item after the dialog closes, and only if it differs from the
         * item that was active at create time.
         */
        void onSelected(DesignationInfo.DataBean.ListBean designationBean);
    }
}
