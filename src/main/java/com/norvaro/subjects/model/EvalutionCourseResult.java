package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answer of a training course's evaluation, sent in a JSON array: the chosen ChoiceId by VoterId.
 */
public class EvalutionCourseResult {

    @JsonProperty("CourseId")
    private int CourseId;
    @JsonProperty("EvalutionId")
    private int EvalutionId;
    @JsonProperty("VoterId")
    private int VoterId;
    @JsonProperty("ChoiceId")
    private int ChoiceId;

    public void setCourseId(int courseId) {
        CourseId = courseId;
    }

    public void setEvalutionId(int evalutionId) {
        EvalutionId = evalutionId;
    }

    public void setVoterId(int voterId) {
        VoterId = voterId;
    }

    public void setChoiceId(int choiceId) {
        ChoiceId = choiceId;
    }
}
