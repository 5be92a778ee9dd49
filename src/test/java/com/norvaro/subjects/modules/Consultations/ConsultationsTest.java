/*
 * Exercises consultation requests as a logged-in user: the list, the details with replies, sending
 * a new request and refusing empty fields. Each test first writes login state to the shared
 * preferences. Rows are located by subject rather than by index, and the tests force them to exist
 * by measuring and laying out the RecyclerView at a fixed size. The effect on stored data is
 * checked directly on the test server.
 */
package com.norvaro.subjects.modules.Consultations;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Consultations;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationsTest extends ServerTest {

    @Before
    public void login() {
        // Superclass @Before methods run first, so the server is already up when this login state
        // is written.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    private static ConsultationsListActivity_ openList() {
        return Robolectric.buildActivity(ConsultationsListActivity_.class,
                ConsultationsListActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
    }

    private static List<?> items(ConsultationsListActivity activity) {
        return ((DataAdapter) activity.recycler.getAdapter()).getItem();
    }

    private static int position(ConsultationsListActivity activity, String subject) {
        // A linear search by subject that returns -1 when the subject is absent. Callers use it
        // both as a wait condition and to assert that a row is missing.
        for (int i = 0; i < items(activity).size(); i++)
            if (subject.equals(((Consultations) items(activity).get(i)).getRequestSubject()))
                return i;
        return -1;
    }

    private static View row(ConsultationsListActivity activity, int position) {
        // An exact 480 by 3000 px measure and layout binds rows without a window layout pass. A
        // position that does not fit in that height still has no holder, and the next line would
        // then throw a NullPointerException.
        activity.recycler.getRecyclerView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        activity.recycler.getRecyclerView().layout(0, 0, 480, 3000);
        return activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsRepliedAndActiveRequestsWithTheConsultant() {
        ConsultationsListActivity_ activity = openList();
        // Waits for a particular subject to appear instead of for a count.
        waitUntil(() -> position(activity, "اختيار المسار الثانوي") >= 0);
        assertEquals("الاستشارات", activity.toolbar_title.getText().toString());

        View replied = row(activity, position(activity, "صعوبة في مادة الرياضيات"));
        assertEquals("تم الرد", text(replied, R.id.status_type));
        // A replied request shows the consultant's name after a label prefix, while an active
        // request hides that field.
        assertEquals("المستشار :د. عبدالرحمن السالم", text(replied, R.id.user_name));

        View active = row(activity, position(activity, "اختيار المسار الثانوي"));
        assertEquals("فعالة", text(active, R.id.status_type));
        assertEquals(View.GONE, active.findViewById(R.id.user_name).getVisibility());
        assertEquals(-1, position(activity, "التعامل مع قلق الاختبارات")); // another user's request
    }

    @Test
    public void detailsShowTheRequestAndItsReplies() {
        ConsultationsListActivity_ list = openList();
        waitUntil(() -> position(list, "صعوبة في مادة الرياضيات") >= 0);
        // The click only records the intent; the test builds the details activity from it, because
        // Robolectric does not launch started activities.
        row(list, position(list, "صعوبة في مادة الرياضيات")).performClick();

        ConsultationsDetailsActivity_ details = Robolectric.buildActivity(ConsultationsDetailsActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("صعوبة في مادة الرياضيات", details.title.getText().toString());
        // Two reply views are expected in replies_layout, and the no-replies view is gone.
        assertEquals(2, details.replies_layout.getChildCount());
        assertEquals("ننصح بالتدرب اليومي بأمثلة من الحياة.", text(details.replies_layout.getChildAt(0), R.id.msg));
        assertEquals(View.GONE, details.no_replies.getVisibility());
    }

    @Test
    public void newRequestIsSentAndAppearsInTheListAfterRefresh() {
        ConsultationsListActivity_ list = openList();
        waitUntil(() -> !items(list).isEmpty());
        list.findViewById(R.id.AddConsultations).performClick();

        AddConsultationsActivity_ add = Robolectric.buildActivity(AddConsultationsActivity_.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        add.et_subject.setText("الأنشطة اللاصفية");
        add.et_details.setText("ما الأنشطة المناسبة لطالب في الصف الخامس؟");
        add.findViewById(R.id.send_btn).performClick();
        // The toast is the signal that the send succeeded. The screen closes later, so the
        // looper's clock is moved on two seconds before isFinishing is checked.
        waitUntil(() -> "تم إرسال طلب الاستشارة بنجاح".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(add.isFinishing());

        // onRefresh is called directly to reload the list. The new request is expected first, at
        // position 0, with an active status.
        list.onRefresh();
        waitUntil(() -> position(list, "الأنشطة اللاصفية") == 0);
        assertEquals("فعالة", text(row(list, 0), R.id.status_type));
    }

    @Test
    public void emptySubjectOrDetailsAreRefused() {
        // The count is taken before anything else so that the test can prove no request reached
        // the server.
        int stored = server.list("consultations").size();
        AddConsultationsActivity_ add = Robolectric.buildActivity(AddConsultationsActivity_.class,
                AddConsultationsActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        add.et_details.setText("تفاصيل بلا عنوان");
        add.findViewById(R.id.send_btn).performClick();
        // The subject is checked before the details, and a details value of a single space is
        // refused too.
        assertEquals("يرجى إضافة عنوان الاستشارة", add.et_subject.getError().toString());

        add.et_subject.setText("عنوان");
        add.et_details.setText(" ");
        add.findViewById(R.id.send_btn).performClick();
        assertEquals("يرجى إضافة تفاصيل الاستشارة", add.et_details.getError().toString());
        // Neither refusal finishes the screen or stores anything.
        assertFalse(add.isFinishing());
        assertEquals(stored, server.list("consultations").size());
    }
}
