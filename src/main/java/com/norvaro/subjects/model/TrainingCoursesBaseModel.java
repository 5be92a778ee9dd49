/*
 * Jackson fills the status and the course list from their JSON keys and skips the rest. When
 * "data" is absent the list is null, so callers check it before use.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Training courses: "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingCoursesBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<TrainingCourses> trainingCourses;

    public StatusResponse getResponse() {
        return response;
    }

    public List<TrainingCourses> getTrainingCourses() {
        return trainingCourses;
    }
}
