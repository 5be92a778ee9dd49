/*
 * Jackson fills "status" and the "data" list of Messages, and the getters hand both back as
 * parsed, null when their keys are absent.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Messages envelope (inbox or one thread): "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessagesBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Messages> messages;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Messages> getMessages() {
        return messages;
    }
}
