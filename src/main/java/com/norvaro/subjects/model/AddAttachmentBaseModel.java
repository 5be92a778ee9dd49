/*
 * Maps an upload reply: "status" goes to a StatusResponse and "data" to one Attachment object, not
 * a list; either is null when its key is missing.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

/**
 * Answer to an upload: the status and the stored file.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AddAttachmentBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    Attachment attachment;

    public StatusResponse getResponse() {
        return response;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
