package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

/**
 * One evaluation form: "status" and the form in "data" (null when there is none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingPollsBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    TrainingPolls trainingPollses;

    public StatusResponse getResponse() {
        return response;
    }

    public TrainingPolls getTrainingPollses() {
        return trainingPollses;
    }
}
