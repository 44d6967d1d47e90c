/*
 * Drives the task-and-sign dialog end to end under Robolectric against a StubServer, with a lambda
 * that collects every script string the dialog emits. The test waits until three tasks and seven
 * days have loaded. It then checks that an unfinished task is refused with a toast and that a
 * finished one is claimed. After a second control is clicked, the task list holds two rows.
 * Finally it signs in for today and checks both the emitted scripts and the sign count the server
 * stored.
 */
package com.alvotro.common.view.widget.dialog;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvotro.content.commonweb.dsbridge.b;
import com.pelraria.business.app.base.BaseActivity;
import com.songwo.pig.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskAndSignDialogTest {

    private StubServer server;
    private BaseActivity activity;
    private final List<String> scripts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.withAllRoutes().start(0);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // ButterKnife's DebouncingOnClickListener drops clicks while its static enabled flag is
        // false; forcing it to true means the first performClick in each test is handled even if
        // an earlier test left the flag off.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls done for up to five seconds, idling the main looper and sleeping 20 ms between checks
     * so posted callbacks and server replies can land. On timeout it returns quietly and leaves
     * the next assertion to fail. The final idle runs work queued after the last check.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * RecyclerView only creates view holders after measure and layout; laying the list out 1080
     * wide and at most 1920 tall makes findViewHolderForAdapterPosition return a holder instead of
     * null for the rows that fit.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Lays the list out first so the row's holder exists, then reads the button text shown in that
     * row.
     */
    private static String button(RecyclerView list, int position) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.c5)).getText().toString();
    }

    @Test
    public void claimTasksSwitchTabsAndSignInForToday() throws Exception {
        // The lambda appends each script string it receives to scripts in order, so index 0 holds
        // the first one emitted.
        b bridge = scripts::add;
        new TaskAndSignDialog.Builder(activity).create(bridge).showDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView tasks = dialog.findViewById(R.id.lp);
        RecyclerView days = dialog.findViewById(R.id.lo);
        await(() -> tasks.getAdapter().getItemCount() == 3 && days.getAdapter().getItemCount() == 7);

        // task 2 is not done: refused; task 1 is done: claimed
        laidOut(tasks).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.c5).performClick();
        assertEquals("任务还未完成", ShadowToast.getTextOfLatestToast());
        laidOut(tasks).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.c5).performClick();
        await(() -> !scripts.isEmpty());
        assertEquals("javascript:emitTaskReward({\"task_id\":1})", scripts.get(0));
        assertEquals("已领取", button(tasks, 0));

        // ButterKnife re-enables debounced clicks by posting to the main looper after each click,
        // so this idle lets that run before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.to).performClick();
        assertEquals(2, tasks.getAdapter().getItemCount());

        // only today's day (the first not signed) signs in
        laidOut(days).findViewHolderForAdapterPosition(3).itemView.performClick();
        laidOut(days).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Of the two day clicks, only the one on row 0 produced a script, so the list now holds
        // the claim script and exactly one sign script.
        await(() -> scripts.size() == 2);
        assertEquals("javascript:emitSign({\"days\":1})", scripts.get(1));
        // The server stored the sign count, which went from nothing to 1.
        assertEquals(1, server.store.get("sign.days"));
    }
}
