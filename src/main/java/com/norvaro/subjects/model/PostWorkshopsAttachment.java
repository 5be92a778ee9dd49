package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One uploaded file of a new workshop post: its name and the link the upload returned.
 */
public class PostWorkshopsAttachment {

    @JsonProperty("FileName")
    private String FileName;
    @JsonProperty("AttachmentPath")
    private String AttachmentPath;

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setAttachmentPath(String attachmentPath) {
        AttachmentPath = attachmentPath;
    }
}
