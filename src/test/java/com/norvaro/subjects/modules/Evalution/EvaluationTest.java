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
import com.norvaro.subjects.modules.SchoolsActivities.SchoolsActivitiesDetailsActivity_;
import com.norvaro.subjects.recyclerview.DataAdapter;
import com.norvaro.subjects.server.PortalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mabbas007.tagsedittext.TagsEditText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends ServerTest {

    @Before
    public void login() {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
    }

    /** A seeded activity, as the app reads it. */
    public static SchoolsActivities activity(int id) throws Exception {
        for (JsonNode node : server.list("schoolActivities"))
            if (node.path("ActivityId").asInt() == id)
                return PortalServer.JSON.treeToValue(node, SchoolsActivities.class);
        throw new AssertionError("no activity " + id);
    }

    /** The fragment of a class among the activity's tabs, once the pager has made it. */
    public static <T extends Fragment> T tab(FragmentActivity activity, Class<T> type) {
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
        for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class))
            if (text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().equals(label)) {
                span.onClick(tags);
                return;
            }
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
        fragment.recycler.getRecyclerView().scrollToPosition(position);
        waitUntil(() -> fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position) != null);
        return (EvalutionListRow) fragment.recycler.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void evaluationRefusesPartialAnswersThenSendsAllAndTheServerStoresThem() throws Exception {
        EvalutionListFragment fragment = evaluationOf(3);
        waitUntil(() -> adapter(fragment).getItemCount() == 2);
        assertEquals("تقييم ندوة السلامة الرقمية", fragment.title.getText().toString());
        assertEquals(View.VISIBLE, fragment.send_evaluation.getVisibility());

        EvalutionListRow first = row(fragment, 0);
        first.performClick();
        assertEquals(View.VISIBLE, first.edt_option.getVisibility());
        tapTag(first.edt_option, "جيد");
        fragment.send_evaluation.performClick();
        assertEquals("يرجى اجابة كافة الاسئلة في التقييم", ShadowToast.getTextOfLatestToast());

        EvalutionListRow second = row(fragment, 1);
        second.performClick();
        tapTag(second.edt_option, "ممتاز");
        fragment.send_evaluation.performClick();
        waitUntil(() -> "تم حفظ التقييم، شكرا لك".equals(ShadowToast.getTextOfLatestToast()));

        List<String> stored = new ArrayList<>();
        for (JsonNode answer : server.list("evaluationAnswers"))
            stored.add(answer.path("ActivityId").asInt() + "/" + answer.path("EvalutionId").asInt() + "/"
                    + answer.path("VoterId").asInt() + "/" + answer.path("ChoiceId").asInt());
        assertEquals(java.util.Arrays.asList("3/1/1/2", "3/1/1/4"), stored);
        for (Object question : adapter(fragment).getItem())
            assertEquals(-1, ((EvalutionQuestions) question).getQuestionOptionsSelect());
    }

    @Test
    public void anActivityWithoutEvaluationShowsTheServerMessage() throws Exception {
        EvalutionListFragment fragment = evaluationOf(1);
        waitUntil(() -> fragment.recycler.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("لا يوجد تقييم لهذا النشاط", fragment.empty_view.getText().toString());
        assertEquals(View.GONE, fragment.title.getVisibility());
        assertEquals(View.GONE, fragment.send_evaluation.getVisibility());
    }
}
