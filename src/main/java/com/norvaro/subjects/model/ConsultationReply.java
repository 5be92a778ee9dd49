/*
 * One reply read by Jackson: who replied, the text and when. Only the text getter guards against
 * null.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * A consultant's reply to a consultation request.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultationReply implements Serializable {

    @JsonProperty("FullName")
    private String FullName;
    @JsonProperty("ReplyText")
    private String ReplyText;
    /**
     * Parsed from a string with this pattern and the US locale, so the format does not follow the
     * device language.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("ReplyDate")
    private Date ReplyDate;

    public String getFullName() {
        return FullName;
    }

    public String getReplyText() {
        // A missing reply text comes back as "", so callers can use it without a null check.
        return ReplyText == null ? "" : ReplyText;
    }

    public Date getReplyDate() {
        return ReplyDate;
    }
}
