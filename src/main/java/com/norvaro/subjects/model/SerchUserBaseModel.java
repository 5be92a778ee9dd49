/*
 * Jackson fills the status and the matching users from their JSON keys and skips the rest. A
 * missing "data" key leaves the list null, so an empty search result is not always an empty list.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * User search envelope: "status" and the "data" list of matching users.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SerchUserBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<SerchUser> serchUsers;

    public StatusResponse getResponse() {
        return response;
    }

    public List<SerchUser> getSerchUsers() {
        return serchUsers;
    }
}
