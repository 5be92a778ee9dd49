/*
 * Maps a poll response envelope: the status object under key status and a single Poll under key
 * data, with unknown keys ignored.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PollBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    /**
     * Bound as one Poll object rather than a list, so under default Jackson settings a JSON array
     * under data would not bind here.
     */
    @JsonProperty("data")
    Poll polls;

    public StatusResponse getResponse() {
        return response;
    }

    public void setResponse(StatusResponse response) {
        this.response = response;
    }

    public Poll getPolls() {
        return polls;
    }

    public void setPolls(Poll polls) {
        this.polls = polls;
    }
}
