/*
 * Robolectric tests of the training-courses screens as logged-in user 1, run against ServerTest's
 * server. The main screen has two tabs, one listing the user's own courses and one listing all
 * courses, each a TrainingCoursesFragment told apart by MyTrainings. The helpers find a tab's
 * fragment, wait for its list, and scroll each position into view to read its row. The tests check
 * the status texts of both tabs and registering from a row and from the details screen, confirming
 * each registration in the server's stored courseRegistrations. They also open details by tapping
 * a row and forwarding the started intent, and check that lists answered after the screen is
 * destroyed are ignored.
 */
package com.norvaro.subjects.modules.TrainingCourses;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.R;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.modules.Evalution.EvalutionListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tab;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tapTag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainingCoursesTest extends ServerTest {

    @Before
    public void login() {
        // Every test here runs logged in as user 1. The awaiting check and the registration
        // expectations depend on this ID.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    /** The list of one tab (mine or all), once loaded with the given number of courses. */
    private static TrainingCoursesFragment list(TrainingCoursesActivity activity, boolean mine, int count) {
        // The tab's fragment may not exist yet, or may not have a view yet, so find is retried
        // inside the wait until it returns a fragment whose adapter holds exactly count courses.
        waitUntil(() -> find(activity, mine) != null && find(activity, mine).recycler.getAdapter().getItemCount() == count);
        return find(activity, mine);
    }

    private static TrainingCoursesFragment find(TrainingCoursesActivity activity, boolean mine) {
        // Returns the first fragment of the right tab that already has a view. Fragments without a
        // view are skipped so their recycler is never read, and null means no such fragment has
        // been created yet.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (fragment instanceof TrainingCoursesFragment && ((TrainingCoursesFragment) fragment).MyTrainings == mine
                    && fragment.getView() != null)
                return (TrainingCoursesFragment) fragment;
        return null;
    }

    private static TrainingCoursesListRow row(TrainingCoursesFragment fragment, int position) {
        // A RecyclerView binds only the rows near the visible area, so the position is scrolled
        // into view and the view holder awaited before its item view is returned.
        fragment.recycler.getRecyclerView().scrollToPosition(position);
        waitUntil(() -> fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return (TrainingCoursesListRow) fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Collects the status text of every row in adapter order. Each row call scrolls to that
     * position, so long lists are read in full.
     */
    private static List<String> states(TrainingCoursesFragment fragment) {
        List<String> states = new ArrayList<>();
        for (int i = 0; i < fragment.recycler.getAdapter().getItemCount(); i++)
            states.add(row(fragment, i).status_type.getText().toString());
        return states;
    }

    private static TrainingCoursesActivity_ open() {
        // Builds the activity with its default intent. Because the login preferences are set
        // before each test, the screen opens as user 1.
        return Robolectric.buildActivity(TrainingCoursesActivity_.class).setup().get();
    }

    @Test
    public void bothTabsLoadTheirLists() {
        TrainingCoursesActivity_ activity = open();
        // The screen starts on page 1 of its ViewPager rather than page 0.
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The user's own tab holds 3 courses and the all-courses tab holds 5. Those two lists
        // share three status texts, which shows the same registrations feed both tabs.
        assertEquals(Arrays.asList("تم التسجيل", "تم رفض التسجيل", "بانتظار الموافقة"), states(list(activity, true, 3)));
        TrainingCoursesFragment all = list(activity, false, 5);
        assertEquals(Arrays.asList("تسجيل", "تم التسجيل", "تم رفض التسجيل", "بانتظار الموافقة", "تسجيل"), states(all));
        assertEquals("مهارات التدريس الفعال", row(all, 0).title.getText().toString());
        assertEquals("المدرب : أ. خالد العتيبي", row(all, 0).trainer_name.getText().toString());
    }

    /**
     * Looks up user 1's registration for the given CourseId in the server's stored list. It
     * returns true only if the first match has Status 3, and false when user 1 has no registration
     * for that course.
     */
    private static boolean awaiting(int course) {
        for (JsonNode registration : server.list("courseRegistrations"))
            if (registration.path("CourseId").asInt() == course && registration.path("UserId").asInt() == 1)
                return registration.path("Status").asInt() == 3;
        return false;
    }

    @Test
    public void listsArrivingAfterTheScreenHasGoneAreIgnored() {
        // The server answers only once the test lets go of it, after the screen has gone; the
        // answers are then handled when the test ends (ServerTest.stopServer).
        synchronized (server) {
            // Runs the whole create-to-destroy lifecycle while the test holds the server, so the
            // list requests are still pending when the activity is gone.
            Robolectric.buildActivity(TrainingCoursesActivity_.class).setup().pause().stop().destroy();
        }
    }

    @Test
    public void registeringTurnsTheRowToAwaitingApproval() {
        TrainingCoursesFragment all = list(open(), false, 5);
        // Row 0 of the all-courses tab starts as "تسجيل". Tapping its status text sends the
        // registration, and the wait then reads a freshly bound row until its text changes.
        row(all, 0).status_type.performClick();
        waitUntil(() -> "بانتظار الموافقة".equals(row(all, 0).status_type.getText().toString()));
        assertEquals("تم التسجيل بنجاح", ShadowToast.getTextOfLatestToast());
        // Course 1 is the course behind row 0. The server must now hold user 1's registration for
        // it with Status 3.
        assertTrue(awaiting(1));
    }

    /** Opens the details of a course by tapping its row in the all-trainings tab. */
    private static TrainingCoursesDetailsActivity_ details(int position) {
        // Each call opens a new list screen, so details(1) and details(4) each start from a fresh
        // activity.
        TrainingCoursesActivity_ activity = open();
        row(list(activity, false, 5), position).performClick();
        // The tap's started intent is passed to a new details activity, so the details screen
        // receives exactly the extras the list row put in it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(TrainingCoursesDetailsActivity_.class, intent).setup().get();
    }

    @Test
    public void detailsShowTheCourseItsTagsAndItsEvaluation() {
        // Position 1 is the second course of the all-courses tab, which was already registered
        // for, as the button text below shows.
        TrainingCoursesDetailsActivity_ activity = details(1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        TrainingCoursesDetailsFragment fragment = tab(activity, TrainingCoursesDetailsFragment.class);
        assertEquals("استراتيجيات التعلم النشط", fragment.title.getText().toString());
        assertEquals("المدرب : د. منى الشهري", fragment.trainer_name.getText().toString());
        assertEquals("1445/07/23", fragment.from_date.getText().toString());
        assertEquals("المعلمون المعلمات قادة المدارس ", fragment.edt_targeted.getText().toString());
        assertEquals("دليل المتدرب أوراق العمل ", fragment.edt_files.getText().toString());
        assertEquals("تم التسجيل", fragment.register_btn.getText().toString());

        // The tag texts are links. tapTag taps the one named, and that must start a view intent
        // for its recording URL.
        tapTag(fragment.edt_recording_links, "تسجيل اليوم الثاني");
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://video.example/courses/2/day2", open.getData().toString());

        EvalutionListFragment evaluation = tab(activity, EvalutionListFragment.class);
        TextView title = evaluation.getView().findViewById(R.id.title);
        // The evaluation tab loads its own data, so its title is awaited rather than read at once.
        waitUntil(() -> "تقييم دورة التعلم النشط".equals(title.getText().toString()));
    }

    @Test
    public void theDetailsRegisterButtonRegistersOnce() {
        // Position 4 is the last course of the all-courses tab, still unregistered. awaiting(5)
        // below treats it as course 5.
        TrainingCoursesDetailsFragment fragment = tab(details(4), TrainingCoursesDetailsFragment.class);
        assertEquals("تسجيل", fragment.register_btn.getText().toString());
        fragment.register_btn.performClick();
        waitUntil(() -> "بانتظار الموافقة".equals(fragment.register_btn.getText().toString()));
        assertTrue(awaiting(5));
        // A second tap must not send another registration. It only shows the already-registered
        // toast.
        fragment.register_btn.performClick();
        assertEquals("تم التسجيل مسبقا", ShadowToast.getTextOfLatestToast());
    }
}
