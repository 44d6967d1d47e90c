/*
 * Robolectric tests of the real-name verification flow: IndulgeManager opening the identity
 * dialog, the dialog's input checks, the notice shown to a minor and IdCardValidator's rules. The
 * status strings the tests expect are "5" before verification, "4" for a verified adult and "3"
 * for a minor. An observer added in setUp and removed in tearDown collects the AppEvents posted
 * meanwhile. submit drives whichever dialog was shown last and then drains the main looper, so its
 * results are visible to the assertions.
 */
package com.alvotro.business.indulge;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.alvotro.business.R;
import com.alvotro.business.app.event.AppEvent;
import com.alvotro.business.app.observer.AppObservable;
import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.app.base.BaseActivity;
import com.xm.xmantiaddiction.XMAntiAddictionManager;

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
import java.util.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndulgeIdentityDialogTest {

    private BaseActivity activity;
    private final List<AppEvent> events = new ArrayList<>();
    /**
     * Casts each notification argument to AppEvent and appends it in posting order, so the list's
     * last element is the newest event.
     */
    private final Observer observer = (o, arg) -> events.add((AppEvent) arg);

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // AppObservable is a shared singleton; tearDown deletes this observer so observers from
        // earlier test instances do not pile up on it.
        AppObservable.getInstance().addObserver(observer);
        // the SDK stand-in keeps its last answer: start from a failed check (5)
        XMAntiAddictionManager.getInstance().realNameAuthentication("", "", null);
    }

    @After
    public void tearDown() {
        AppObservable.getInstance().deleteObserver(observer);
    }

    /**
     * Needs a dialog already shown. After the click it idles the main looper so posted work such
     * as toasts, dismissal or a follow-up dialog has run.
     */
    private Dialog submit(String name, String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_identifyCode)).setText(id);
        dialog.findViewById(R.id.btn_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void unverifiedUserIsAskedAndAnAdultIdVerifies() {
        // Because setUp left status "5", update(true) followed by an idle must leave the identity
        // dialog showing.
        IndulgeManager.getInstance().update(true);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("5", IndulgeManager.getInstance().getAntiAddictionMsg().getStatus());

        // A valid adult ID is accepted: a success toast, the dialog dismissed and status "4".
        submit("张三", "11010519491231002X");
        assertEquals("身份认证成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("4", IndulgeManager.getInstance().getAntiAddictionMsg().getStatus());
        AppEvent last = events.get(events.size() - 1);
        // Event type 40 carries the very message object the manager holds, checked with assertSame
        // for identity rather than equality.
        assertEquals(40, last.getType());
        assertSame(IndulgeManager.getInstance().getAntiAddictionMsg(), last.getData());
        // verified: settings' "start" is refused
        assertFalse(IndulgeManager.getInstance().startRealNameAuth());
    }

    @Test
    public void emptyNameAndBadIdAreRefused() {
        // With no stored message, startRealNameAuth returns true and opens the dialog, unlike the
        // verified case above.
        IndulgeManager.getInstance().setAntiAddictionMsg(null);
        assertTrue(IndulgeManager.getInstance().startRealNameAuth());
        // The empty name is refused first. The second ID differs only in its last character and is
        // refused too, and the dialog stays open through both.
        Dialog dialog = submit("", "11010519491231002X");
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        submit("张三", "110105194912310021");
        assertEquals("验证失败，请输入有效身份证信息", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // the name field keeps Chinese characters only
        EditText name = dialog.findViewById(R.id.edit_name);
        // The text reads back as "李四", so the field's filter drops the non-Chinese characters as
        // they are set.
        name.setText("李a1四");
        assertEquals("李四", name.getText().toString());
    }

    @Test
    public void minorGetsTheNoticeAndItsCloseSignsOut() {
        // Writing user_id into the "account" preferences makes the user logged in, so the check at
        // the end shows that closing the notice signs out.
        activity.getSharedPreferences("account", 0).edit().putString("user_id", "u1").commit();
        IndulgeManager.getInstance().setAntiAddictionMsg(null);
        IndulgeManager.getInstance().startRealNameAuth();
        // A minor's ID gives status "3" and opens a second dialog, the notice, distinct from the
        // identity dialog.
        Dialog identity = submit("王五", "110105201501010017");
        assertEquals("3", IndulgeManager.getInstance().getAntiAddictionMsg().getStatus());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertNotSame(identity, tips);
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.iv_close).performClick();
        assertFalse(tips.isShowing());
        assertFalse(AccountManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void idNumberRules() {
        // A lowercase x is accepted as the check character.
        assertTrue(IdCardValidator.isValid("11010519491231002x"));
        assertTrue(IdCardValidator.isValid("110105200808080031"));
        assertFalse(IdCardValidator.isValid("110105200808080032")); // check digit
        assertFalse(IdCardValidator.isValid("110105200802300031")); // 30 February
        assertFalse(IdCardValidator.isValid("110105299901010031")); // future
        assertFalse(IdCardValidator.isValid("11010520080808003"));  // 17 characters
        assertFalse(IdCardValidator.isValid(null));
    }
}
