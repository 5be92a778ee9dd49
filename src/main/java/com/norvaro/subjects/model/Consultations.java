/*
 * Holds the request's subject, details, reply flag, date and nested ConsultationReply list, all
 * filled by Jackson. The getters return the parsed values unchanged, except for details. RequestId
 * has no getter and is used only for equality.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A consultation request of the user with its replies. Identity is RequestId, so a re-fetched
 * list is not appended twice.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Consultations implements Serializable {

    @JsonProperty("RequestId")
    private int RequestId;
    @JsonProperty("RequestSubject")
    private String RequestSubject;
    @JsonProperty("RequestDetails")
    private String RequestDetails;
    /**
     * A plain boolean, so a missing key reads as false.
     */
    @JsonProperty("ReplyStatus")
    private boolean ReplyStatus;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("CreatedDate")
    private Date CreatedDate;
    /**
     * Nested replies keep the order of the JSON array; the list is null when the key is absent,
     * and getConsultationReply does not replace it.
     */
    @JsonProperty("ConsultationReply")
    private List<ConsultationReply> ConsultationReply;

    public boolean isReplyStatus() {
        return ReplyStatus;
    }

    public String getRequestSubject() {
        return RequestSubject;
    }

    /**
     * A null text becomes "", since it goes to Html.fromHtml.
     */
    public String getRequestDetails() {
        return RequestDetails == null ? "" : RequestDetails;
    }

    public List<ConsultationReply> getConsultationReply() {
        return ConsultationReply;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only RequestId: two parsed copies with id 7 but different subjects are
        // equal. hashCode returns the id to match.
        return this == other || other instanceof Consultations
                && this.RequestId == ((Consultations) other).RequestId;
    }

    @Override
    public int hashCode() {
        return RequestId;
    }
}
