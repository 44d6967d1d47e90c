/*
 * Robolectric tests of ShopDialog and ShareDialog. setUp resets ButterKnife's static tap flag as
 * in the other dialog tests. click idles the main looper around each tap. laidOut measures a list
 * 1080 wide and up to 1920 tall and lays it out, so view holders exist. Shop actions come back as
 * JavaScript strings through the callback passed to setData, collected in scripts.
 */
package com.alvotro.common.view.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.alvotro.business.share.ShareItem;
import com.alvotro.content.business.bean.PigInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopShareDialogTest {

    private BaseActivity activity;
    private final List<String> scripts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void buyingAPigAsksThePageAndThePriceFollowsTheTimesBought() throws Exception {
        List<PigInfo> pigs = new Gson().fromJson("[{\"type\":0,\"name\":\"小花\",\"buy\":100,\"increaseRate\":10,\"realPrice\":\"100\"},"
                + "{\"type\":3,\"name\":\"阿福\",\"buy\":50,\"increaseRate\":10,\"realPrice\":\"50\"}]", new TypeToken<List<PigInfo>>() { }.getType());
        ShopDialog.Builder builder = new ShopDialog.Builder(activity).create();
        // scripts::add receives each emitBuy script the dialog produces, in click order.
        builder.setData(pigs, 1, "12", scripts::add);
        builder.show();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView grid = laidOut(dialog.findViewById(R.id.ln));
        assertEquals(3, grid.getAdapter().getItemCount()); // padded to a full row
        // Position 1 (type 3) is clicked before position 0 (type 0), so scripts holds "coin" index
        // 1 first and "fortune" index 0 second.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bx));
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bx));
        assertEquals("javascript:emitBuy({\"type\":\"coin\",\"index\":1})", scripts.get(0));
        assertEquals("javascript:emitBuy({\"type\":\"fortune\",\"index\":0})", scripts.get(1));

        // After times 2, the first pig's price reads "121", which matches 100 raised by its
        // increaseRate of 10 percent twice: 100 → 110 → 121.
        builder.updateItem(new JSONObject("{\"params\":{\"data\":{\"times\":2,\"is_gold_buy\":false,\"buy_gold\":0}}}"));
        assertEquals("121", pigs.get(0).getRealPrice());
        laidOut(grid);
        // Laying the list out again rebinds the holder, so the button text shows the updated
        // price.
        assertEquals("121", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bx)).getText().toString());

        // Posting event type 37 on the shared AppObservable closes the shop dialog.
        AppObservable.getInstance().post(new AppEvent(37, null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareButtonsReportTheSelectedCard() {
        // A single card with a 10×10 bitmap, so the selected card is at index 0.
        ShareItem card = new ShareItem();
        card.setBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        final StringBuilder calls = new StringBuilder();
        new ShareDialog.Builder(activity).create(Collections.singletonList(card))
                .setPositiveListener((d, which) -> calls.append("moments").append(which))
                .setNegativeListener((d, which) -> calls.append("wechat").append(which))
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // uo fires the positive listener with which = 0 and dismisses the dialog; startsWith
        // allows more appends after it.
        click(dialog.findViewById(R.id.uo));
        assertTrue(calls.toString(), calls.toString().startsWith("moments0"));
        assertFalse(dialog.isShowing());
    }
}
