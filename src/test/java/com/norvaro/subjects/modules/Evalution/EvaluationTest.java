/*
 * Covers the evaluation tab shown inside the detail screens for activities, workshops and courses.
 * Questions load from the test server, each one is answered by tapping a chip in its row's
 * TagsEditText, and the send is checked against the answers the server stored. The public static
 * helpers rely on ServerTest's static server and on waitUntil. Login state is written before each
 * test, so every stored answer carries voter 1.
 */
package com.norvaro.subjects.modules.Evalution;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.EvalutionQuestions;
import com.norvaro.subjects.model.SchoolsActivities;
import com.norvaro.subjects.model.TrainingCourses;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.modules.SchoolsActivities.SchoolsActivitiesDetailsActivity_;
import com.norvaro.subjects.modules.TrainingCourses.TrainingCoursesDetailsActivity_;
import com.norvaro.subjects.modules.Workshops.WorkshopsDetailsActivity_;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.norvaro.subjects.server.PortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mabbas007.tagsedittext.TagsEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends ServerTest {

    @Before
    public void login() {
        // User id 1 is the voter expected in every stored answer string below.
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    /** A seeded activity, as the app reads it. */
    public static SchoolsActivities activity(int id) throws Exception {
        // Seeds are read from the server and mapped with PortalServer.JSON. A missing id throws
        // AssertionError instead of returning null, so the test fails at the lookup.
        for (JsonNode node : server.list("schoolActivities"))
            if (node.path("ActivityId").asInt() == id)
                return PortalServer.JSON.treeToValue(node, SchoolsActivities.class);
        throw new AssertionError("no activity " + id);
    }

    /** The fragment of a class among the activity's tabs, once the pager has made it. */
    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
        // find accepts a fragment only once its view exists, so the fragment returned has injected
        // views that are ready to use.
        waitUntil(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment) && fragment.getView() != null)
                return type.cast(fragment);
        return null;
    }

    /** Taps the chip whose label is given. */
    public static void tapTag(TagsEditText tags, String label) {
        Spanned text = tags.getText();
        // Each chip is a ClickableSpan over its label. The span whose covered text equals the
        // label gets onClick, the same call a touch on the chip would make.
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(tags);
                return;
            }
        // The message includes the whole text, so a missing label shows which chips exist.
        fail("no tag " + label + " in " + text);
    }

    private static EvalutionListFragment evaluationOf(int activityId) throws Exception {
        SchoolsActivitiesDetailsActivity_ activity = Robolectric.buildActivity(SchoolsActivitiesDetailsActivity_.class,
                SchoolsActivitiesDetailsActivity_.intent(RuntimeEnvironment.getApplication()).schoolsActivities(activity(activityId)).get())
                .setup().get();
        return tab(activity, EvalutionListFragment.class);
    }

    static DataAdapter adapter(EvalutionListFragment fragment) {
        return (DataAdapter) fragment.recycler.getAdapter();
    }

    static EvalutionListRow row(EvalutionListFragment fragment, int position) {
        // Scrolling first gets the holder for that position bound, and waitUntil idles the looper
        // until it is.
        fragment.recycler.getRecyclerView().scrollToPosition(position);
        waitUntil(() -> fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return (EvalutionListRow) fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stored answers as owner/evaluation/voter/choice. */
    private static List<String> stored(String owner) {
        List<String> stored = new ArrayList<>();
        // For example, 3/1/1/2 means owner 3, evaluation 1, voter 1 and choice 2. path().asInt()
        // gives 0 for a missing field, so a wrong owner key shows up as 0.
        for (JsonNode answer : server.list("evaluationAnswers"))
            stored.add(answer.path(owner).asInt() + "/" + answer.path("EvalutionId").asInt() + "/"
                    + answer.path("VoterId").asInt() + "/" + answer.path("ChoiceId").asInt());
        return stored;
    }

    /** Answers the questions in order with the given choices and sends the form. */
    private static void answerAndSend(EvalutionListFragment fragment, String... choices) {
        // Row i is answered with choices[i], and clicking the row first is what shows its option
        // chips.
        for (int i = 0; i < choices.length; i++) {
            EvalutionListRow row = row(fragment, i);
            row.performClick();
            tapTag(row.edt_option, choices[i]);
        }
        fragment.send_evaluation.performClick();
        // Success is detected only through the toast text.
        waitUntil(() -> "تم حفظ التقييم، شكرا لك".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void evaluationRefusesPartialAnswersThenSendsAllAndTheServerStoresThem() throws Exception {
        EvalutionListFragment fragment = evaluationOf(3);
        // Activity 3 is expected to have two questions.
        waitUntil(() -> adapter(fragment).getItemCount() == 2);
        assertEquals("تقييم ندوة السلامة الرقمية", fragment.title.getText().toString());
        assertEquals(View.VISIBLE, fragment.send_evaluation.getVisibility());

        EvalutionListRow first = row(fragment, 0);
        first.performClick();
        assertEquals(View.VISIBLE, first.edt_option.getVisibility());
        tapTag(first.edt_option, "جيد");
        fragment.send_evaluation.performClick();
        // With only one of the two questions answered, the send is refused with a toast.
        assertEquals("يرجى اجابة كافة الاسئلة في التقييم", ShadowToast.getTextOfLatestToast());

        EvalutionListRow second = row(fragment, 1);
        second.performClick();
        tapTag(second.edt_option, "ممتاز");
        fragment.send_evaluation.performClick();
        waitUntil(() -> "تم حفظ التقييم، شكرا لك".equals(ShadowToast.getTextOfLatestToast()));

        // Both answers belong to activity 3, evaluation 1 and voter 1; 2 and 4 are the choice ids
        // stored for the two tapped labels.
        assertEquals(Arrays.asList("3/1/1/2", "3/1/1/4"), stored("ActivityId"));
        for (Object question : adapter(fragment).getItem())
            assertEquals(-1, ((EvalutionQuestions) question).getQuestionOptionsSelect());
    }

    @Test
    public void aFailedSendClosesTheProgressDialog() throws Exception {
        EvalutionListFragment fragment = evaluationOf(3);
        waitUntil(() -> adapter(fragment).getItemCount() == 2);
        // serverDown comes after the questions have loaded, so only the send goes to the closed
        // port.
        serverDown();
        for (int i = 0; i < 2; i++) {
            EvalutionListRow row = row(fragment, i);
            row.performClick();
            tapTag(row.edt_option, "جيد");
        }
        fragment.send_evaluation.performClick();
        waitUntil(() -> "حدث خطأ".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown for the send must have been dismissed after the failure.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPollArrivingAfterTheScreenHasGoneIsIgnored() throws Exception {
        // The server answers only once the test lets go of it, after the screen has gone; the
        // answer is then handled when the test ends (ServerTest.stopServer).
        synchronized (server) {
            ActivityController<SchoolsActivitiesDetailsActivity_> screen = Robolectric.buildActivity(SchoolsActivitiesDetailsActivity_.class,
                    SchoolsActivitiesDetailsActivity_.intent(RuntimeEnvironment.getApplication()).schoolsActivities(activity(1)).get()).setup();
            // tab() is waited for inside the lock, so the fragment has its view, and so has made
            // its request, before the screen is destroyed.
            tab(screen.get(), EvalutionListFragment.class);
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void anActivityWithoutEvaluationShowsTheServerMessage() throws Exception {
        EvalutionListFragment fragment = evaluationOf(1);
        // Activity 1 has no evaluation: the empty view becomes visible with the server's message,
        // and the title and send button are hidden.
        waitUntil(() -> fragment.recycler.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("لا يوجد تقييم لهذا النشاط", fragment.empty_view.getText().toString());
        assertEquals(View.GONE, fragment.title.getVisibility());
        assertEquals(View.GONE, fragment.send_evaluation.getVisibility());
    }

    @Test
    public void aWorkshopsEvaluationIsSentAndStoredForTheWorkshop() throws Exception {
        // The first seeded workshop, mapped with the server's Jackson mapper, becomes the intent's
        // extra.
        Workshops workshop = PortalServer.JSON.treeToValue(server.list("workshops").get(0), Workshops.class);
        WorkshopsDetailsActivity_ activity = Robolectric.buildActivity(WorkshopsDetailsActivity_.class,
                WorkshopsDetailsActivity_.intent(RuntimeEnvironment.getApplication()).workshops(workshop).get()).setup().get();
        EvalutionListFragment fragment = tab(activity, EvalutionListFragment.class);
        waitUntil(() -> adapter(fragment).getItemCount() == 2);
        assertEquals("تقييم ورشة مهارات البحث العلمي", fragment.title.getText().toString());
        answerAndSend(fragment, "ممتاز", "لا");
        // Stored under WorkshopId 1 and evaluation 4 for voter 1, with choices 19 and 23.
        assertEquals(Arrays.asList("1/4/1/19", "1/4/1/23"), stored("WorkshopId"));
    }

    @Test
    public void aCoursesEvaluationIsSentAndStoredForTheCourse() throws Exception {
        // PortalServer.where filters the seeded courses by predicate; course 2 is expected to have
        // a three-question evaluation.
        JsonNode seeded = PortalServer.where(server.list("trainingCourses"), c -> c.path("CourseId").asInt() == 2).get(0);
        TrainingCourses course = PortalServer.JSON.treeToValue(seeded, TrainingCourses.class);
        TrainingCoursesDetailsActivity_ activity = Robolectric.buildActivity(TrainingCoursesDetailsActivity_.class,
                TrainingCoursesDetailsActivity_.intent(RuntimeEnvironment.getApplication()).trainingCourses(course).get()).setup().get();
        EvalutionListFragment fragment = tab(activity, EvalutionListFragment.class);
        waitUntil(() -> adapter(fragment).getItemCount() == 3);
        assertEquals("تقييم دورة التعلم النشط", fragment.title.getText().toString());
        answerAndSend(fragment, "جيد", "نعم", "ممتاز");
        // All three answers are stored under CourseId 2 and evaluation 3 for voter 1, one per
        // question in order.
        assertEquals(Arrays.asList("2/3/1/11", "2/3/1/13", "2/3/1/16"), stored("CourseId"));
    }
}
