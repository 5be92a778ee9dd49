/*
 * Jackson maps "status" and "data"; the field named content holds a list of Guide objects, and it
 * is null when "data" is missing.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Answer of the system guides: "data" is the Guide list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GuideBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Guide> content;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Guide> getContent() {
        return content;
    }
}
