/*
 * A calendar event built by Jackson with a title, description, start and end dates, a location
 * string and nested images. Every getter returns the parsed value unchanged, which is null for a
 * missing key.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A calendar event: its days run from StartDate to EndDate; GoogleLocation is "lat,lng".
 * Identity is EventId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Serializable {

    @JsonProperty("EventId")
    private int EventId;
    @JsonProperty("EventTitle")
    private String EventTitle;
    @JsonProperty("EventDescription")
    private String EventDescription;
    /**
     * Both dates use the same string pattern with the US locale, and no zone appears in the text.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("StartDate")
    private Date StartDate;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("EndDate")
    private Date EndDate;
    /**
     * Kept as the raw string and not split into numbers here.
     */
    @JsonProperty("GoogleLocation")
    private String GoogleLocation;
    /**
     * The nested EventImages list, null when the answer has no such key.
     */
    @JsonProperty("EventImages")
    private List<EventImages> EventImages;

    public int getEventId() {
        return EventId;
    }

    public String getEventTitle() {
        return EventTitle;
    }

    public String getEventDescription() {
        return EventDescription;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public String getGoogleLocation() {
        return GoogleLocation;
    }

    public List<EventImages> getEventImages() {
        return EventImages;
    }

    @Override
    public boolean equals(Object other) {
        // Equality compares EventId only, so an event with id 12 that arrives in two range answers
        // counts once in a set; hashCode returns the id to keep the contract.
        return this == other || other instanceof Event && this.EventId == ((Event) other).getEventId();
    }

    @Override
    public int hashCode() {
        return EventId;
    }
}
