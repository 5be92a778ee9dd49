package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answer of a school activity's evaluation, sent in a JSON array: the chosen ChoiceId by VoterId.
 */
public class EvalutionActivityResult {

    @JsonProperty("ActivityId")
    private int ActivityId;
    @JsonProperty("EvalutionId")
    private int EvalutionId;
    @JsonProperty("VoterId")
    private int VoterId;
    @JsonProperty("ChoiceId")
    private int ChoiceId;

    public void setActivityId(int activityId) {
        ActivityId = activityId;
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
