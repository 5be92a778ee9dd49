/*
 * Drives the login screen under Robolectric against the server that ServerTest provides. login()
 * fills both fields and clicks the button. Each test then checks preferences, toasts, broadcasts
 * or field errors. Outcomes that depend on the server are polled with waitUntil. Validation
 * refusals are asserted straight after the click, with no waiting.
 */
package com.norvaro.subjects.modules.Login;

import android.content.Intent;

import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Public and static so other tests can log in through the real screen, as the password-change
     * test does. It returns as soon as the click is made, so callers must poll for any
     * server-backed result.
     */
    public static LoginActivity_ login(String nationalNumber, String password) {
        LoginActivity_ activity = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        activity.et_national_number.setText(nationalNumber);
        activity.et_password.setText(password);
        activity.findViewById(com.norvaro.subjects.R.id.login_btn).performClick();
        return activity;
    }

    @Test
    public void goodCredentialsStoreTheUserTellTheMenuAndClose() {
        // The national number is typed in Arabic-Indic digits, but the stored login number is
        // expected below in ASCII digits as "1000000002".
        LoginActivity_ activity = login("١٠٠٠٠٠٠٠٠٢", "123456");
        waitUntil(activity::isFinishing);
        assertTrue(MainApplication.sMyPrefs.ISLogin().get());
        assertEquals(2, MainApplication.sMyPrefs.UserLoginID().get().intValue());
        assertEquals("1000000002", MainApplication.sMyPrefs.UserLoginNumber().get());
        assertEquals("تم تسجيل الدخول بنجاح", ShadowToast.getTextOfLatestToast());
        // Only the most recent broadcast is checked, so other broadcasts sent earlier in the run
        // don't affect the assert.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("UpdateList", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void badCredentialsShowTheServersMessage() {
        LoginActivity_ activity = login("1000000001", "wrong");
        // This waits for the server's rejection text rather than for isFinishing, because a failed
        // login is expected to leave the activity open.
        waitUntil(() -> "رقم الهوية أو كلمة المرور غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(MainApplication.sMyPrefs.ISLogin().get());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Each call builds a fresh activity, so the error from the first case can't carry over to
        // the second.
        LoginActivity_ activity = login("", "123456");
        assertEquals("يرجى إدخال رقم الهوية", activity.et_national_number.getError().toString());

        activity = login("1000000001", "");
        assertEquals("يرجى إدخال كلمة المرور", activity.et_password.getError().toString());
        // pDialog is still null, which shows the refused input never got as far as opening a
        // progress dialog for a request.
        assertNull(activity.pDialog);
    }
}
