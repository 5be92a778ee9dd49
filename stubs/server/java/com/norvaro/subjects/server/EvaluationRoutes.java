/*
 * Stand-in server routes for the evaluation forms of activities and courses
 * (EvaluationController): the form of one activity or course, and the answers posted as a JSON
 * array, checked against the form (one choice per question) and stored per voter.
 */
package com.norvaro.subjects.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class EvaluationRoutes {

    static void register(PortalServer server) {
        server.get("MobileSchoolsActivities/GetUserSchoolActivitiesPolls/{activitieId}",
                r -> form(server, "ActivityId", r.intPath("activitieId"), "لا يوجد تقييم لهذا النشاط"));
        server.get("MobileTrainingCourses/GetUserTrainingPolls/{trainingId}",
                r -> form(server, "CourseId", r.intPath("trainingId"), "لا يوجد تقييم لهذه الدورة"));
        server.post("MobileSchoolsActivities/PostEvalutionForm", r -> store(server, "ActivityId", r.json()));
        server.post("MobileTrainingCourses/PostEvalutionForm", r -> store(server, "CourseId", r.json()));
    }

    static ObjectNode form(PortalServer server, String owner, int id, String none) {
        List<JsonNode> forms = PortalServer.where(server.list("evaluations"), e -> e.path(owner).asInt() == id);
        return forms.isEmpty() ? PortalServer.fail(none) : PortalServer.ok(forms.get(0));
    }

    /** Stores one voter's answers, replacing any earlier ones for the same form. */
    static ObjectNode store(PortalServer server, String owner, JsonNode answers) {
        if (!answers.isArray() || answers.size() == 0)
            return PortalServer.fail("لا توجد إجابات");
        int evaluation = answers.get(0).path("EvalutionId").asInt();
        int id = answers.get(0).path(owner).asInt();
        int voter = answers.get(0).path("VoterId").asInt();
        List<JsonNode> forms = PortalServer.where(server.list("evaluations"),
                e -> e.path("EvaluationId").asInt() == evaluation && e.path(owner).asInt() == id);
        if (forms.isEmpty())
            return PortalServer.fail("التقييم غير موجود");
        Set<Integer> answered = new HashSet<>();
        for (JsonNode answer : answers) {
            int question = question(forms.get(0), answer.path("ChoiceId").asInt());
            if (question < 0 || !answered.add(question) || answer.path("EvalutionId").asInt() != evaluation
                    || answer.path(owner).asInt() != id || answer.path("VoterId").asInt() != voter)
                return PortalServer.fail("إجابات التقييم غير صحيحة");
        }
        if (answered.size() != forms.get(0).path("EvalutionQuestions").size())
            return PortalServer.fail("يرجى اجابة كافة الاسئلة في التقييم");
        for (Iterator<JsonNode> it = server.list("evaluationAnswers").elements(); it.hasNext(); ) {
            JsonNode old = it.next();
            if (old.path("EvalutionId").asInt() == evaluation && old.path("VoterId").asInt() == voter)
                it.remove();
        }
        for (JsonNode answer : answers)
            server.list("evaluationAnswers").add(answer);
        ObjectNode envelope = PortalServer.ok(null);
        envelope.set("status", PortalServer.status(true, "تم حفظ التقييم، شكرا لك"));
        return envelope;
    }

    /** The index of the question a choice belongs to, or -1. */
    static int question(JsonNode form, int choice) {
        JsonNode questions = form.path("EvalutionQuestions");
        for (int q = 0; q < questions.size(); q++)
            for (JsonNode option : questions.get(q).path("QuestionOptions"))
                if (option.path("ChoiceId").asInt() == choice)
                    return q;
        return -1;
    }
}
