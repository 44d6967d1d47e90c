/*
 * Shows a bottom-sheet shop with a three-column grid of PigInfo items and a fortune label, and
 * relays purchases to a web page through a JsExecutor. Tapping an item of type 0 or 3 runs an
 * emitBuy script with that index, animates the cell and records an event. updateItem applies a
 * later JSON message to the item last tapped and recomputes its price. The dialog observes
 * AppObservable while attached to a window and closes itself on event type 37, and create() must
 * run before setData, setFortune or updateItem, since it makes the adapter and binds the views.
 */
package com.alvotro.common.view.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvotro.business.analytics.tracker.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.common.view.dialog.BaseDialog;
import com.alvotro.business.util.FormatUtil;
import com.alvotro.content.business.adapter.ShopAdapter;
import com.alvotro.content.business.bean.PigInfo;
import com.alvotro.business.indulge.view.StrokeTextView;
import com.alvotro.content.commonweb.dsbridge.JsExecutor;
import com.alvotro.lib.common.util.MainHandler;
import com.alvotro.lib.common.util.ScreenUtils;
import com.songwo.pig.R;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class ShopDialog extends BaseDialog implements Observer {

    private ShopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and removing in onDetachedFromWindow limits observation to the time the
        // dialog is attached, so the observable's list does not keep holding a detached dialog.
        AppObservable.getInstance().addObserver(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Any argument that is not an AppEvent is ignored. Only type 37 closes the dialog, through
        // Dialog.dismiss, which also triggers the Builder's dismiss listener.
        if (!(arg instanceof AppEvent)) {
            return;
        }
        AppEvent event = (AppEvent)arg;
        if (event.getType() == 37) {
            dismiss();
        }
    }

    public static class Builder {

        private BaseActivity activity;
        private ShopAdapter adapter;
        private JsExecutor webBridge;
        private ShopDialog dialog;
        @Bind(R.id.ln)
        RecyclerView recyclerview;
        @Bind(R.id.tw)
        StrokeTextView tv_title;
        @Bind(R.id.rf)
        TextView tv_fortune;
        private DialogInterface.OnDismissListener dismissListener;
        private String fortune;
        /**
         * Index of the last tapped item, read by updateItem. It stays 0 until the first tap.
         */
        private int selectedIndex = 0;
        private ObjectAnimator buyAnimator;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder create() {
            dialog = new ShopDialog(activity, R.style.ju);
            View view = LayoutInflater.from(activity).inflate(R.layout.co, null);
            // Height is 83% of the screen height, e.g. 2000 px gives 1660 px. The int cast drops
            // any fraction.
            int height = (int) (ScreenUtils.getScreenHeight(activity) * 0.83f);
            dialog.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(activity), height));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            ButterKnife.bind(this, view);

            tv_title.setShaderColor(0xffffffff);

            // Forwards to the caller's listener and unbinds the views, which nulls tv_fortune so
            // setFortune stops posting text. dismissListener and the dialog field are kept.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                    }
                    unbind();
                }
            });

            final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            recyclerview.setLayoutManager(layoutManager);
            adapter = new ShopAdapter(activity);
            recyclerview.setAdapter(adapter);

            adapter.setOnItemClickListener(new ShopAdapter.ShopItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PigInfo info = adapter.getItem(position);
                    //购买猪猪

                    selectedIndex = position;

                    // Only types 0 and 3 start a purchase; any other type just moves
                    // selectedIndex. For a type-0 item at position 4 the script is
                    // javascript:emitBuy({"type":"fortune","index":4}), while type 3 sends "coin"
                    // and a different tracking label.
                    if (info.getType() == 0) {

                        if (webBridge != null) {
                            String script = "javascript:emitBuy({\"type\":\"fortune\",\"index\":" + position + "})";
                            webBridge.execute(script);
                        }

                        playBuyAnimation(view);
                        EventTracker.track("1000012", "actclick", "ygyangzhuchang", "", "1", "click");

                    } else if (info.getType() == 3) {

                        if (webBridge!= null) {
                            String script = "javascript:emitBuy({\"type\":\"coin\",\"index\":" + position + "})";
                            webBridge.execute(script);
                        }

                        playBuyAnimation(view);
                        EventTracker.track("1000012", "actclick", "ygyangzhuchang", "", "2", "click");

                    }
                }
            });
            return this;
        }

        private void playBuyAnimation(View view) {
            // A running animation is cancelled first, so rapid taps restart the bounce instead of
            // stacking two animators.
            if (buyAnimator != null && buyAnimator.isRunning()) {
                buyAnimator.cancel();
            }
            // Each axis goes 1 → 1.08 → 0.95 → 1 over 200 ms at constant speed, about 67 ms per
            // segment, and ends at normal size.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f,1.08f, 0.95f,1f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f,1.08f,0.95f,1f);
            buyAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
            buyAnimator.setInterpolator(new LinearInterpolator());
            buyAnimator.setDuration(200);
            buyAnimator.start();
        }

        @OnClick({R.id.ge})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.ge:
                    dismiss2();
                    break;
            }
        }

        private void unbind() {
            ButterKnife.unbind(this);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Closes through Dialog.dismiss, so the dismiss listener set in create runs and unbinds.
         * Nulling the field makes later show() calls no-ops.
         */
        public void dismiss2() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {}
        }

        public boolean isShowing() {
            return dialog != null && dialog.isShowing();
        }

        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {}
        }

        public void setData(List<PigInfo> items, int times, String fortune, JsExecutor webBridge) {
            // Does nothing once the activity reports closed. times sets the initial scroll as
            // times - 1 - 6, so times 10 scrolls to position 3, while 7 or less leaves the list at
            // the top.
            if (activity != null && activity.isClosed()) {
                return;
            }
            this.webBridge = webBridge;
            adapter.setItems(items);
            int scrollTo = times - 1 - 6;
            if (scrollTo > 0) {
                recyclerview.scrollToPosition(scrollTo);
            }
        }

        public void setFortune(String fortune) {
            // A repeat of the current value is skipped. The first call always passes, since the
            // field starts null.
            if (this.fortune != null && this.fortune.equals(fortune)) {
                return;
            }
            this.fortune = fortune;
            if (tv_fortune != null) {
                final String text = activity.getString(R.string.is, fortune);
                // The text is set on the main thread through a post. tv_fortune is checked again
                // inside, because the dialog may be dismissed and unbound, nulling it, before the
                // post runs.
                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_fortune != null) {
                            tv_fortune.setText(text);
                        }
                    }
                });
            }
        }

        public void updateItem(JSONObject message) {
            if (activity != null && activity.isClosed()) {
                return;
            }
            if (adapter == null || message == null) {
                return;
            }
            // Expects {"params":{"data":{...}}} and returns without change if either level is
            // missing. Missing keys inside data default to 0 or false through optInt and
            // optBoolean.
            JSONObject params = message.optJSONObject("params");
            if (params == null) {
                return;
            }
            JSONObject data = params.optJSONObject("data");
            if (data == null) {
                return;
            }
            int times = data.optInt("times");
            boolean gold_buy = data.optBoolean("is_gold_buy");
            int buy_gold = data.optInt("buy_gold");
            // Targets the item at selectedIndex, which is the last one tapped, or the first item
            // if none was tapped.
            PigInfo info = adapter.getItem(selectedIndex);
            if (info == null) {
                return;
            }
            info.setBuy_gold(buy_gold);
            info.setTimes(times);
            info.setIs_gold_buy(gold_buy);
            // The price compounds increaseRate percent per purchase as floor(buy × (1 +
            // rate/100)^times). For buy 100, rate 10 and times 2 this is floor(121.00…) = 121
            // before formatting.
            info.setRealPrice(FormatUtil.formatPrice(Math.floor(info.getBuy() * Math.pow(1 + info.getIncreaseRate() / 100.0, info.getTimes()))));
            // Redraws only the changed cell.
            adapter.notifyItemChanged(selectedIndex);
        }
    }
}
