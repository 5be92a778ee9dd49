/*
 * Covers the profile screen and the change-password screen for users written directly into
 * preferences. change() fills the three password fields and clicks save. password() reads a user's
 * stored password from the server, so tests can show whether it changed. One test then logs in
 * through LoginTest.login to show that only the new password works. The validation test checks
 * field errors without waiting.
 */
package com.norvaro.subjects.modules.Profile;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.modules.Login.LoginActivity_;
import com.norvaro.subjects.modules.Login.LoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    /**
     * Marks the user as logged in by writing the same three preferences the login screen stores.
     */
    private static void loggedIn(int id, String nationalNumber) {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(id);
        MainApplication.sMyPrefs.UserLoginNumber().put(nationalNumber);
    }

    /**
     * Returns right after the click, so any outcome that depends on the server must be polled with
     * waitUntil.
     */
    private static ChangePasswordActivity_ change(String old, String password, String confirm) {
        ChangePasswordActivity_ activity = Robolectric.buildActivity(ChangePasswordActivity_.class).setup().get();
        activity.et_old_password.setText(old);
        activity.et_new_password.setText(password);
        activity.et_confirm_password.setText(confirm);
        activity.findViewById(R.id.save_btn).performClick();
        return activity;
    }

    /**
     * Indexes the stored users by id minus one, which relies on them being ordered by id from 1.
     * User 4 is element 3.
     */
    private static String password(int userId) {
        return server.list("users").get(userId - 1).path("Password").asText();
    }

    @Test
    public void profileShowsTheLoggedInUser() {
        loggedIn(1, "1000000001");
        ProfileActivity_ activity = Robolectric.buildActivity(ProfileActivity_.class).setup().get();
        // A non-empty name marks the profile load as done, and the other fields are read after
        // that.
        waitUntil(() -> activity.full_name.getText().length() > 0);
        assertEquals("أحمد محمد العتيبي", activity.full_name.getText().toString());
        assertEquals("1000000001", activity.national_number.getText().toString());
        assertEquals("طالب", activity.user_type.getText().toString());
        assertEquals("ثانوية الملك فهد", activity.school_name.getText().toString());
        assertEquals("ahmed@school.example", activity.email.getText().toString());
        assertEquals("966500000001", activity.mobile.getText().toString());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginNeeds() {
        loggedIn(3, "1000000003");
        // User 3's current password is "pass1234", and the screen finishes once the change
        // succeeds.
        ChangePasswordActivity_ activity = change("pass1234", "newpass99", "newpass99");
        waitUntil(activity::isFinishing);
        assertEquals("تم تغيير كلمة المرور بنجاح", ShadowToast.getTextOfLatestToast());

        // The old password must now get the login rejection message. The new one must let the
        // login screen finish.
        LoginTest.login("1000000003", "pass1234");
        waitUntil(() -> "رقم الهوية أو كلمة المرور غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        LoginActivity_ login = LoginTest.login("1000000003", "newpass99");
        waitUntil(login::isFinishing);
    }

    @Test
    public void wrongCurrentPasswordIsRefused() {
        loggedIn(4, "1000000004");
        ChangePasswordActivity_ activity = change("wrong", "another1", "another1");
        waitUntil(() -> "كلمة المرور الحالية غير صحيحة".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // User 4's stored password is unchanged after the refused change.
        assertEquals("noura2024", password(4));
    }

    @Test
    public void emptyOrUnconfirmedPasswordsAreNotSent() {
        loggedIn(5, "1000000005");
        // Each call builds a new activity. An empty current password, an empty new password and a
        // confirmation one character short are each refused on the matching field.
        ChangePasswordActivity_ activity = change("", "x", "x");
        assertEquals("يرجى إدخال كلمة المرور الحالية", activity.et_old_password.getError().toString());
        activity = change("faisal55", "", "");
        assertEquals("يرجى إدخال كلمة المرور الجديدة", activity.et_new_password.getError().toString());
        activity = change("faisal55", "abc12345", "abc1234");
        assertEquals("تأكيد كلمة المرور غير مطابق", activity.et_confirm_password.getError().toString());
        // A null pDialog on the last activity shows no request was started, and password(5)
        // confirms the stored value is unchanged.
        assertNull(activity.pDialog);
        assertEquals("faisal55", password(5));
    }
}
