package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

/**
 * Answer to a post (register, vote, send, evaluate): only the "status" is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostBaseModel {

    @JsonProperty("status")
    StatusResponse response;

    public StatusResponse getResponse() {
        return response;
    }
}
