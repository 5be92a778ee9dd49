package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One answer of a workshop's evaluation, sent in a JSON array: the chosen ChoiceId by VoterId.
 */
public class EvalutionWorkshopResult {

    @JsonProperty("WorkshopId")
    private int WorkshopId;
    @JsonProperty("EvalutionId")
    private int EvalutionId;
    @JsonProperty("VoterId")
    private int VoterId;
    @JsonProperty("ChoiceId")
    private int ChoiceId;

    public void setWorkshopId(int workshopId) {
        WorkshopId = workshopId;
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
