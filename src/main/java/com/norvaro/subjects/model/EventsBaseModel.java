package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Envelope of the events in a date range: "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Event> events;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Event> getEvents() {
        return events;
    }
}
