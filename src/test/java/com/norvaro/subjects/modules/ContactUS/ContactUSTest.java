/*
 * Drives the contact form: its category spinner and map, a valid send stored on the server with
 * digits converted, each validation message in turn, and a failed send. fill sets every field,
 * moves the spinner, idles the looper for 100 ms and then calls send_btn directly instead of
 * clicking.
 */
package com.norvaro.subjects.modules.ContactUS;

import android.os.Looper;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactUSTest extends ServerTest {

    private static ContactUSActivity_ open() {
        return Robolectric.buildActivity(ContactUSActivity_.class).setup().get();
    }

    private static void fill(ContactUSActivity activity, String name, String email, String mobile, int category) {
        activity.et_name.setText(name);
        activity.et_email.setText(email);
        activity.et_mobile.setText(mobile);
        activity.et_title.setText("اقتراح للتطبيق");
        // The message contains an Arabic-Indic three, which the stored copy must show as a Latin
        // 3.
        activity.et_msg.setText("أقترح إضافة جدول الاختبارات ٣ مرات");
        activity.catagory_spinner.setSelection(category);
        // The spinner's selection reaches its listener through the main looper, so the looper is
        // idled before sending; otherwise the previous category could still be read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        activity.send_btn();
    }

    @Test
    public void showsTheFiveCategoriesAndTheMapAtTheOffice() {
        ContactUSActivity_ activity = open();
        assertEquals(5, activity.catagory_spinner.getAdapter().getCount());
        // Index 0 is the prompt entry, so four real categories follow it.
        assertEquals("اختر التصنيف", activity.catagory_spinner.getAdapter().getItem(0));
        assertEquals("توظيف", activity.catagory_spinner.getAdapter().getItem(4));
        shadowOf(Looper.getMainLooper()).idle();
        // The map fragment here renders as a TextView, and the test reads the camera target and
        // zoom from its text.
        assertTrue(((TextView) activity.mapFragment.getView()).getText().toString()
                .contains("24.690881,46.716478\nzoom 15.0"));
    }

    @Test
    public void validFormIsStoredWithLatinDigitsThenTheScreenCloses() {
        int before = server.list("contactMessages").size();
        ContactUSActivity_ activity = open();
        // Spinner index 2 is expected to be stored as MessageType 2, so the index is sent
        // unchanged.
        fill(activity, "فهد الزهراني", "fahad@mail.example", "966501234567", 2);
        waitUntil(() -> server.list("contactMessages").size() == before + 1);
        waitUntil(() -> "تم إرسال الرسالة بنجاح ".equals(ShadowToast.getTextOfLatestToast()));
        // The new message is the first one after the existing ones, so it sits at index before.
        JsonNode stored = server.list("contactMessages").get(before);
        assertEquals(2, stored.path("MessageType").asInt());
        assertEquals("فهد الزهراني", stored.path("FullName").asText());
        assertEquals("966501234567", stored.path("MobileNumber").asText());
        assertEquals("أقترح إضافة جدول الاختبارات 3 مرات", stored.path("Message").asText());
        // The screen is still open right after the toast and must close within 1.5 s of looper
        // time.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachCheckStopsABadForm() {
        int before = server.list("contactMessages").size();
        ContactUSActivity_ activity = open();
        // Each call puts right the field refused by the previous call and spoils the next one, so
        // the checks run in the order name, email, mobile, category. An empty mobile passes, and
        // one that does not start with 9665 is refused.
        fill(activity, " ", "fahad@mail.example", "", 1);
        assertEquals("يرجى إضافة اسمك", activity.et_name.getError().toString());
        fill(activity, "فهد", "fahad@mail", "", 1);
        assertEquals("يرجى إضافة البريد الإلكتروني صحيح", activity.et_email.getError().toString());
        fill(activity, "فهد", "fahad@mail.example", "0501234567", 1);
        assertEquals("رقم الجوال غير صحيح، يجب أن يبدأ بـ 9665 ملحوقاً بثمان أرقام ",
                activity.et_mobile.getError().toString());
        fill(activity, "فهد", "fahad@mail.example", "966501234567", 0);
        assertEquals("لا يمكن ترك حقل التصنيف بدون اختيار", ShadowToast.getTextOfLatestToast());
        // pDialog staying null shows that no send was started.
        assertNull(activity.pDialog);
        assertEquals(before, server.list("contactMessages").size());
    }

    @Test
    public void failedSendShowsTheErrorAndKeepsTheForm() {
        serverDown();
        ContactUSActivity_ activity = open();
        // Category 3 with an empty mobile makes a valid form, so only the send itself can fail.
        fill(activity, "فهد", "fahad@mail.example", "", 3);
        waitUntil(() -> "حدث خطأ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("فهد", activity.et_name.getText().toString());
    }
}
