/*
 * Jackson fills the status and the activity list from their JSON keys and skips the rest. The list
 * is null rather than empty when "data" is missing, so callers must check it before iterating.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * The user's school activities: "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolsActivitiesBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<SchoolsActivities> schoolsActivities;

    public StatusResponse getResponse() {
        return response;
    }

    public List<SchoolsActivities> getSchoolsActivities() {
        return schoolsActivities;
    }
}
