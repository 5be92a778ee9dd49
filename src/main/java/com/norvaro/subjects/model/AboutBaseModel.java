/*
 * Jackson maps "status" to a StatusResponse and "data" to a plain string; the getters return them
 * unchanged, and either is null when its key is absent.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

/**
 * Answer of an about page: "data" is the page's HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AboutBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    String content;

    public StatusResponse getResponse() {
        return response;
    }

    public String getContent() {
        return content;
    }
}
