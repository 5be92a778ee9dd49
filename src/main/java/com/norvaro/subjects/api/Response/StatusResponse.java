/*
 * A status block that the answer models embed: the server's "Status" flag and "Message" text,
 * exposed through getters, with unknown keys skipped.
 */
package com.norvaro.subjects.api.Response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusResponse implements Serializable {

    @JsonProperty("Status")
    private boolean status;

    @JsonProperty("Message")
    private String message;

    public boolean getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
