/*
 * Tests the school activities list and its details screen for user 1, who is logged in through
 * preferences before each test. The list test reads each row's status label and registers for the
 * first activity. It then checks both the row and the stored registration, and shows that a second
 * click is refused. The details tests reuse EvaluationTest helpers: activity(id) builds a model,
 * tab() finds a tab's fragment and tapTag() clicks an attachment tag. They compare custom tab
 * titles, which differ with the activity's location and files.
 */
package com.norvaro.subjects.modules.SchoolsActivities;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.recyclerview.DataAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaro.subjects.modules.Evalution.EvaluationTest.activity;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tab;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tapTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolsActivitiesTest extends ServerTest {

    /**
     * Runs before every test, so each screen loads as user 1.
     */
    @Before
    public void login() {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    /**
     * Scrolls, then polls until the holder at that position exists, since layout runs on the main
     * looper.
     */
    private static SchoolsActivitiesListRow row(SchoolsActivitiesActivity activity, int position) {
        activity.recycler.getRecyclerView().scrollToPosition(position);
        waitUntil(() -> activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return (SchoolsActivitiesListRow) activity.recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listShowsEachStateAndRegisteringTurnsTheRowToNotYetAccepted() {
        SchoolsActivitiesActivity_ activity = Robolectric.buildActivity(SchoolsActivitiesActivity_.class).setup().get();
        // Waits on getItemCount. There are four activities, but only the first three rows' labels
        // are compared.
        waitUntil(() -> activity.recycler.getAdapter().getItemCount() == 4);
        List<String> states = new ArrayList<>();
        for (int i = 0; i < 3; i++)
            states.add(row(activity, i).status_type.getText().toString());
        // Rows 0 to 2 must show three different state labels. Row 0's label is the one it drops
        // after registering, and row 1's is the one it gains.
        assertEquals(Arrays.asList("تسجيل", "لم يتم الاعتماد", "تم التسجيل"), states);
        assertEquals("مسابقة الخطابة المدرسية", row(activity, 0).title.getText().toString());

        row(activity, 0).status_type.performClick();
        // After the click, row 0 relabels to the text row 1 showed.
        waitUntil(() -> "لم يتم الاعتماد".equals(row(activity, 0).status_type.getText().toString()));
        assertEquals("تم التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
        boolean kept = false;
        // Scans all stored registrations for one that links activity 1 and user 1 with IsAccepted
        // false. The |= keeps kept true once any registration matches.
        for (JsonNode registration : server.list("activityRegistrations"))
            kept |= registration.path("ActivityId").asInt() == 1 && registration.path("UserId").asInt() == 1
                    && !registration.path("IsAccepted").asBoolean();
        assertTrue(kept);

        // A second click must show the already-registered toast, and the model's
        // getIsUserRegistered is now true.
        row(activity, 0).status_type.performClick();
        assertEquals("تم التسجيل مسبقا", ShadowToast.getTextOfLatestToast());
        assertTrue(((SchoolsActivities) ((DataAdapter) activity.recycler.getAdapter()).getItem(0)).getIsUserRegistered());
    }

    /**
     * Tabs use custom views, so each title is read from its custom view's item_title TextView.
     */
    private static List<String> tabs(SchoolsActivitiesDetailsActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
            titles.add(((TextView) tab.getCustomView().findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    /**
     * activity(id) is the EvaluationTest helper that supplies the model for the schoolsActivities
     * extra. It can throw, hence throws Exception.
     */
    private static SchoolsActivitiesDetailsActivity_ details(int id) throws Exception {
        Intent intent = SchoolsActivitiesDetailsActivity_.intent(RuntimeEnvironment.getApplication()).schoolsActivities(activity(id)).get();
        return Robolectric.buildActivity(SchoolsActivitiesDetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheirTabsAndAnAttachmentTagOpensItsLink() throws Exception {
        SchoolsActivitiesDetailsActivity_ activity = details(1);
        // Activity 1 has all three tabs, while activity 3 in the next test has no location tab.
        assertEquals(Arrays.asList("التقييم", "الموقع", "تفاصيل النشاط"), tabs(activity));
        SchoolsActivitiesDetailsFragment fragment = tab(activity, SchoolsActivitiesDetailsFragment.class);
        assertEquals("مسابقة الخطابة المدرسية", fragment.title.getText().toString());
        // The type text is the label and value joined by " :", with no space after the colon.
        assertEquals("النوع :حضوري", fragment.type.getText().toString());
        assertEquals("1445/09/01", fragment.from_date.getText().toString());

        // Tapping the first attachment tag starts ACTION_VIEW on its link with the PDF MIME type.
        tapTag(fragment.edt_files, "شروط المسابقة");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://files.example/Activities/Rules.pdf", open.getData().toString());
        assertEquals("application/pdf", open.getType());

        // An attachment without a link shows a toast instead of starting an activity.
        tapTag(fragment.edt_files, "جدول الأدوار");
        assertEquals("لا يوجد رابط للملف", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRemoteActivityHasNoLocationTabAndNoFiles() throws Exception {
        SchoolsActivitiesDetailsActivity_ activity = details(3);
        assertEquals(Arrays.asList("التقييم", "تفاصيل النشاط"), tabs(activity));
        // With no files, edt_files shows the no-files text instead of tags.
        assertEquals("لا يوجد ملفات", tab(activity, SchoolsActivitiesDetailsFragment.class).edt_files.getText().toString());
    }
}
