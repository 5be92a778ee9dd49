package com.norvaro.subjects.modules.Evalution;

import com.fasterxml.jackson.databind.JsonNode;
import com.norvaro.subjects.ServerTest;
import com.norvaro.subjects.app.MainApplication;
import com.norvaro.subjects.model.Workshops;
import com.norvaro.subjects.modules.Workshops.WorkshopsDetailsActivity_;
import com.norvaro.subjects.server.PortalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.norvaro.subjects.modules.Evalution.EvaluationTest.adapter;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.row;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tab;
import static com.norvaro.subjects.modules.Evalution.EvaluationTest.tapTag;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WorkshopEvaluationTest extends ServerTest {

    @Test
    public void aWorkshopsEvaluationIsSentAndStoredForTheWorkshop() throws Exception {
        MainApplication.sMyPrefs.ISLogin().put(true);
        MainApplication.sMyPrefs.UserLoginID().put(1);
        MainApplication.sMyPrefs.UserLoginNumber().put("1000000001");
        Workshops workshop = PortalServer.JSON.treeToValue(server.list("workshops").get(0), Workshops.class);
        WorkshopsDetailsActivity_ activity = Robolectric.buildActivity(WorkshopsDetailsActivity_.class,
                WorkshopsDetailsActivity_.intent(RuntimeEnvironment.getApplication()).workshops(workshop).get()).setup().get();
        EvalutionListFragment fragment = tab(activity, EvalutionListFragment.class);
        waitUntil(() -> adapter(fragment).getItemCount() == 2);
        assertEquals("تقييم ورشة مهارات البحث العلمي", fragment.title.getText().toString());
        for (int i = 0; i < 2; i++) {
            EvalutionListRow row = row(fragment, i);
            row.performClick();
            tapTag(row.edt_option, i == 0 ? "ممتاز" : "لا");
        }
        fragment.send_evaluation.performClick();
        waitUntil(() -> "تم حفظ التقييم، شكرا لك".equals(ShadowToast.getTextOfLatestToast()));

        List<String> stored = new ArrayList<>();
        for (JsonNode answer : server.list("evaluationAnswers"))
            stored.add(answer.path("WorkshopId").asInt() + "/" + answer.path("EvalutionId").asInt() + "/"
                    + answer.path("VoterId").asInt() + "/" + answer.path("ChoiceId").asInt());
        assertEquals(Arrays.asList("1/4/1/19", "1/4/1/23"), stored);
    }
}
