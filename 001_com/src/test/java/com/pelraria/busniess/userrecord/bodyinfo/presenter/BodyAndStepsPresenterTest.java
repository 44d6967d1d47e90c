/*
 * Runs BodyInfoPresenter and StepRecordPresenter against a StubServer, with the test class acting
 * as the callback for both contracts. Every callback appends its argument to answers. next() waits
 * for the oldest answer and removes it, so each presenter call is matched to one answer in order.
 * The test covers a signed-out load, a save followed by a read-back of the parsed row texts, and
 * step records served from the server's store.
 */
package com.pelraria.busniess.userrecord.bodyinfo.presenter;

import android.os.Looper;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoBean;
import com.pelraria.busniess.userrecord.bodyinfo.bean.BodyInfoParams;
import com.pelraria.busniess.userrecord.steprecord.StepsRecordContract;
import com.pelraria.busniess.userrecord.steprecord.bean.StepRecordBean;
import com.pelraria.busniess.userrecord.steprecord.presenter.StepRecordPresenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BodyAndStepsPresenterTest implements BodyInfoContract.Callback, StepsRecordContract.StepsRecordCallback {

    /**
     * Filled by callbacks that run on the main looper; next() pumps the looper until something
     * arrives.
     */
    private final List<Object> answers = new ArrayList<>();

    public void onBodyInfoLoaded(BodyInfoBean info) { answers.add(info); }
    public void onBodyInfoFailed(String message) { answers.add(message); }
    public void onBodyInfoSaved() { answers.add("saved"); }
    public void onRecordsLoaded(List<StepRecordBean> records) { answers.add(records); }
    public void onLoadFailed(String msg) { answers.add(msg); }

    /**
     * Polls for up to 5 s. Idling runs posted callbacks, and the sleeps give the network threads
     * time. On timeout, remove(0) on the empty list throws IndexOutOfBoundsException, which fails
     * the test.
     */
    private Object next() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (answers.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.remove(0);
    }

    @Test
    public void bodyRecordSavedFromRowTextsReadsBackAndStepsComeOldestFirst() throws Exception {
        StubServer server = StubServer.withAllRoutes().start(0);
        try {
            AccountManager account = AccountManager.getInstance(RuntimeEnvironment.getApplication());
            // An empty user id and token count as signed out, so the load answers with a failure
            // message.
            account.saveLogin("", "", "");
            BodyInfoPresenter presenter = new BodyInfoPresenter(this);
            presenter.loadBodyInfo();
            assertEquals("请先登录", next());

            account.saveLogin("u1", "t1", "");
            // The values carry unit suffixes, as the rows show them; the read-back returns plain
            // integers (165, 55), so the suffixes are stripped on save.
            presenter.saveBodyInfo(new BodyInfoParams().setSex("2").setAge("30").setHeight("165cm")
                    .setWeight("55kg").setTargetStep("8000").setBmi("20.2"));
            assertEquals("saved", next());
            presenter.loadBodyInfo();
            BodyInfoBean info = (BodyInfoBean) next();
            assertEquals(165, info.getHeight());
            assertEquals(55, info.getWeight());
            assertEquals(2, info.getSex());
            assertEquals(8000, info.getTargetStep());
            // The BMI stays a string through the round trip.
            assertEquals("20.2", info.getBmi());

            // Step history is kept under "steps." plus the user id.
            server.store.put("steps.u1", new JSONArray()
                    .put(new JSONObject().put("date", "2026-12-14").put("step", 4200))
                    .put(new JSONObject().put("date", "2026-12-15").put("step", 7100).put("goal", 8000)));
            new StepRecordPresenter(this).loadRecords();
            @SuppressWarnings("unchecked")
            List<StepRecordBean> records = (List<StepRecordBean>) next();
            assertEquals(2, records.size());
            // The later of the two days comes last, which shows the list is oldest first.
            assertEquals("2026-12-15", records.get(1).getDate());
            assertEquals(7100, records.get(1).getStep());
            // The returned list accepts additions; an unmodifiable list would throw here.
            records.add(new StepRecordBean());
        } finally {
            server.stop();
        }
    }
}
