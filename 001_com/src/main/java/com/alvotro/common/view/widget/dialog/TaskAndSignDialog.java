/*
 * Shows a full-width bottom sheet of sign-in and task lists whose contents come from a
 * SignPresenter and a TaskPresenter that share one bridge. Builder.create inflates the layout,
 * binds the views, sets the second tab's label from a stored flag and hands each RecyclerView to
 * its presenter; showDialog then displays it. Two tabs switch the task presenter between today's
 * tasks and game tasks, and id ge closes the dialog. While attached, the dialog observes the
 * shared AppObservable and closes itself on event type 38, and every dismissal releases both
 * presenters and the view bindings.
 */
package com.alvotro.common.view.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.common.storage.prefs.ConfigStore;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.content.business.presenter.SignPresenter;
import com.alvotro.content.business.presenter.TaskPresenter;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.content.commonweb.dsbridge.b;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.Observable;
import java.util.Observer;

/**
 * 描述:任务、游戏弹框
 */
public class TaskAndSignDialog extends BaseDialog implements Observer {


    /**
     * Private, so instances come only from Builder.create.
     */
    private TaskAndSignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while the dialog is in a window; update is called from this
        // point on.
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the registration in onAttachedToWindow so that a detached dialog stops
        // receiving events.
        AppObservable.getInstance().deleteObserver(this);
    }


    /**
     * Any other event type, and any argument that is not an AppEvent, is ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        // an event of type 38 closes this dialog
        if (o instanceof AppEvent && ((AppEvent) o).getType() == 38) {
            this.dismiss();
        }
    }


    /**
     * Owns the dialog, its bound views and both presenters. Call create before showDialog or any
     * click, because onViewClicked uses taskPresenter and the views that create sets up.
     */
    public static class Builder {
        private Context context;

        private TaskAndSignDialog dialog;

        @Bind(R.id.lo)
        RecyclerView recyclerview_sign;
        @Bind(R.id.lp)
        RecyclerView recyclerview_task;
        @Bind(R.id.tp)
        StrokeTextView tv_task_today;
        @Bind(R.id.to)
        StrokeTextView tv_task_game;


        private TaskPresenter taskPresenter;
        private SignPresenter signPresenter;

        public Builder(Context contexts) {
            this.context = contexts;
        }

        private b bridge;

        public Builder create(b bridge1) {
            bridge = bridge1;
            this.dialog = new TaskAndSignDialog(context, R.style.ju);
            View view = LayoutInflater.from(context).inflate(R.layout.cq, null);
            int height = context.getResources().getDimensionPixelSize(R.dimen.d9);
            // Width is the full screen width and height is a fixed dimension; with bottom gravity
            // the dialog sits along the bottom edge of the screen.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(context), height);
            dialog.setContentView(view, layoutParams);
            this.dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Must run before the lines below, which dereference the bound text views and
            // RecyclerViews.
            ButterKnife.bind(this, view);

            tv_task_today.setShaderColor(Color.WHITE);
            tv_task_game.setShaderColor(Color.WHITE);

            // When the stored flag is true the second tab reads 养猪任务 (pig tasks), otherwise 游戏任务
            // (game tasks); a missing key counts as false.
            boolean openFlag = ConfigStore.getBoolean("polling_verify_code_onff", false);
            if (openFlag) {

                tv_task_game.setText("养猪任务");
            } else {
                tv_task_game.setText("游戏任务");
            }
            // Runs on every dismissal, whether it comes from dismissDialog, the back key or event
            // 38, so presenter release does not depend on which path closed the dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(dialogInterface);
                    }
                    releasePresenters();
                }
            });
            // Both presenters get the same bridge. They are created after binding because
            // bindRecyclerView needs the bound lists.
            taskPresenter = new TaskPresenter(context, bridge);
            signPresenter = new SignPresenter(context, bridge);
            taskPresenter.bindRecyclerView(recyclerview_task);
            signPresenter.bindRecyclerView(recyclerview_sign);
            // The today tab starts highlighted, matching the state that a click on tp sets.
            tv_task_today.setBackgroundResource(R.drawable.be);
            return this;
        }


        private OnDismissListener onDismissListener;

        /**
         * May be called after create, because the dismiss handler reads this field only when the
         * dialog closes.
         */
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }


        /**
         * The clicked tab gets drawable be and the other tab gets color f6, then the task
         * presenter switches its list. ge closes through dismissDialog, which leads to the release
         * in the dismiss handler.
         */
        @OnClick({R.id.ge, R.id.tp, R.id.to})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismissDialog();
                    break;
                case R.id.tp:
                    tv_task_game.setBackgroundResource(R.color.f6);
                    tv_task_today.setBackgroundResource(R.drawable.be);
                    taskPresenter.showTodayTasks();
                    break;
                case R.id.to:
                    tv_task_game.setBackgroundResource(R.drawable.be);
                    tv_task_today.setBackgroundResource(R.color.f6);
                    taskPresenter.showGameTasks();
                    break;
            }
        }

        /**
         * The null checks and the nulling make a second call skip the presenters. unbind clears
         * the bound view fields, so the views must not be touched after this runs.
         */
        private void releasePresenters() {
            if (taskPresenter != null) {
                taskPresenter.release();
                taskPresenter = null;
            }
            if (signPresenter != null) {
                signPresenter.release();
                signPresenter = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Nulling dialog makes later calls, including showDialog, do nothing; any exception from
         * dismiss is swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }

        public void showDialog() {
            try {
                // Does nothing before create, or after dismissDialog has cleared the dialog.
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

}
