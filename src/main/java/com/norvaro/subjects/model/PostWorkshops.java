/*
 * An outgoing request body that is filled through setters and written by Jackson under the
 * annotated keys. There are no getters, so only serialization reads the fields. The two ints go
 * out as 0 if their setters are never called.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A new post in a workshop with its uploaded files, sent as JSON.
 */
public class PostWorkshops {

    @JsonProperty("WorkshopId")
    private int WorkshopId;
    @JsonProperty("CreatedBy")
    private int CreatedBy;
    @JsonProperty("PostSubject")
    private String PostSubject;
    @JsonProperty("PostContent")
    private String PostContent;
    /**
     * Every entry needs the link its upload returned, so the uploads must finish before this list
     * is set.
     */
    @JsonProperty("PostAttachments")
    private List<PostWorkshopsAttachment> PostAttachments;

    public void setWorkshopId(int workshopId) {
        WorkshopId = workshopId;
    }

    public void setCreatedBy(int createdBy) {
        CreatedBy = createdBy;
    }

    public void setPostSubject(String postSubject) {
        PostSubject = postSubject;
    }

    public void setPostContent(String postContent) {
        PostContent = postContent;
    }

    public void setPostAttachments(List<PostWorkshopsAttachment> postAttachments) {
        PostAttachments = postAttachments;
    }
}
