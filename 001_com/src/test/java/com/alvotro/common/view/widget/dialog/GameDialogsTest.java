/*
 * Robolectric tests of several game dialogs, each built through its Builder, shown, then driven by
 * clicks on views found by their generated ids. Callbacks append to the calls StringBuilder, and
 * each test compares the whole string, so it checks both which callbacks ran and their order.
 * setUp resets ButterKnife's static tap flag through reflection. click idles the main looper
 * before and after each tap, so every tap is handled before the next.
 */
package com.alvotro.common.view.widget.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvotro.content.business.bean.DesignationInfo;
import com.alvotro.content.business.bean.GoldInfo;
import com.google.gson.Gson;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameDialogsTest {

    private BaseActivity activity;
    /**
     * A new instance per test, so each test starts with an empty record.
     */
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // ButterKnife re-enables taps from the main looper; a test that ended before that leaves them off
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // The field is static, so set(null, true) writes it without an instance.
        enabled.set(null, true);
    }

    /** ButterKnife drops a tap until its previous one has been handled on the main looper. */
    private static void click(View view) {
        idle();
        view.performClick();
        idle();
    }

    /**
     * Runs every task queued on the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resultDialogShowsItsTextAndConfirmCallsBack() {
        // The confirm button c6 reports which = 0 to the listener and dismisses the dialog, giving
        // "click0".
        ResultDialog.Builder builder = new ResultDialog.Builder(activity).create()
                .setTitle("拼图").setContent("已领取来自“小明”赠送的")
                .setImageResource(R.drawable.ic_default_head)
                .setOnClickListener((d, which) -> calls.append("click" + which));
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拼图", ((TextView) dialog.findViewById(R.id.i5)).getText().toString());
        click(dialog.findViewById(R.id.c6));
        assertFalse(dialog.isShowing());
        assertEquals("click0", calls.toString());
    }

    @Test
    public void taskRewardDoubleOrSingle() {
        // The number 88 must appear in su. j_ reports true and dismisses; a second dialog's jn
        // reports false, giving "true;false;".
        TaskRewordDialog.Builder builder = new TaskRewordDialog.Builder(activity).create().setNumber(88)
                .setListener((share, w, h) -> calls.append(share).append(';'));
        builder.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.su)).getText().toString().contains("88"));
        click(dialog.findViewById(R.id.j_));
        assertFalse(dialog.isShowing());
        builder = new TaskRewordDialog.Builder(activity).create().setNumber(88)
                .setListener((share, w, h) -> calls.append(share).append(';'));
        builder.showDialog();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.jn));
        assertEquals("true;false;", calls.toString());
    }

    @Test
    public void upgradeDialogShowsTheFarmAndHandsOnItsContent() {
        // today 30 and all 500 must show up as "530" (30 + 500). fortune "56789" must show as
        // "5.68万": 56789 / 10000 = 5.6789, rounded to 5.68.
        GoldInfo info = new Gson().fromJson("{\"data\":{\"today\":30,\"all\":500,\"farm_info\":{\"days\":12,\"level\":3,"
                + "\"pig_name\":\"Lucky\",\"fortune\":\"56789\",\"bonus\":7},\"farm_owner\":{\"farm_name\":\"阳光农场\"}}}", GoldInfo.class);
        UpgradePigDialog.Builder builder = new UpgradePigDialog.Builder(activity).create().bindInfo(info)
                .setListener((view, w, h) -> calls.append(view != null));
        builder.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv)).getText().toString()
                + ((TextView) dialog.findViewById(R.id.qs)).getText() + ((TextView) dialog.findViewById(R.id.qq)).getText()
                + ((TextView) dialog.findViewById(R.id.rl)).getText() + ((TextView) dialog.findViewById(R.id.qx)).getText();
        // The texts of five views are joined so the check does not depend on which view holds
        // which value; the message prints them on failure.
        assertTrue(text, text.contains("530"));
        assertTrue(text, text.contains("5.68万"));
        click(dialog.findViewById(R.id.c6));
        assertEquals("true", calls.toString());
    }

    @Test
    public void designationPickMovesTheMarkAndLockedOneToasts() {
        // Statuses 0, 1 and 2. The assertions below show 0 marks the picked entry, 1 an unlocked
        // one, and 2 a locked one that only toasts.
        DesignationInfo info = new Gson().fromJson("{\"data\":{\"list\":[{\"id\":\"a\",\"status\":0},{\"id\":\"b\",\"status\":1},"
                + "{\"id\":\"c\",\"status\":2}]}}", DesignationInfo.class);
        DesignationDialog.Builder builder = new DesignationDialog.Builder(activity).create(info)
                .setOnSelectedListener(bean -> calls.append(bean.getId()));
        builder.showDialog();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ln);
        // RecyclerView only creates view holders in a layout pass, so without this measure and
        // layout findViewHolderForAdapterPosition finds nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        click(list.findViewHolderForAdapterPosition(2).itemView);
        assertEquals("头像框还未解锁", ShadowToast.getTextOfLatestToast());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // Picking b swaps the marks: a goes from 0 to 1 and b from 1 to 0. The ge button then
        // reports b.
        assertEquals(1, info.getData().getList().get(0).getStatus());
        assertEquals(0, info.getData().getList().get(1).getStatus());
        click(dialog.findViewById(R.id.ge));
        assertEquals("b", calls.toString());
    }

    @Test
    public void loginDialogChecksPhoneThenCode() {
        // "1234" is refused as a phone number. The 11-digit number triggers onGetCode, submitting
        // without a code is refused, and with a code onSubmit gets phone and code.
        LoginDialog.Builder builder = new LoginDialog.Builder(activity, false).setListener(new LoginDialog.OnLoginActionListener() {
            public void onGetCode(String phone) { calls.append("code:").append(phone).append(';'); }
            public void onSubmit(String phone, String code) { calls.append("submit:").append(phone).append(code); }
        }).create();
        builder.showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText phone = dialog.findViewById(R.id.du);
        EditText code = dialog.findViewById(R.id.ds);
        phone.setText("1234");
        // The first rn click should only toast, since the phone check fails before onGetCode.
        click(dialog.findViewById(R.id.rn));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800138000");
        click(dialog.findViewById(R.id.rn));
        click(dialog.findViewById(R.id.c6));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        code.setText("1234");
        click(dialog.findViewById(R.id.c6));
        assertEquals("code:13800138000;submit:138001380001234", calls.toString());
        assertNotNull(dialog);
    }
}
