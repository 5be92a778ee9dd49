/*
 * A read-only holder that Jackson fills field by field from the matching JSON keys, skipping any
 * other keys. Callers read it only through the two getters.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Envelope of a user's notifications: "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Notification> notifications;

    public StatusResponse getResponse() {
        return response;
    }

    /**
     * Null, not an empty list, when the answer has no "data" key.
     */
    public List<Notification> getNotifications() {
        return notifications;
    }
}
