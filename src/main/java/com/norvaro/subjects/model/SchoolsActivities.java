/*
 * Jackson builds each activity from JSON and parses StartDate and EndDate from strings in the
 * yyyy-MM-dd'T'HH:mm:ss form. A date string in any other form makes the whole answer fail to
 * parse. Only the two registration flags can change after parsing, through their setters; every
 * other field is fixed by the JSON. Equality and hash use ActivityId alone, so an activity whose
 * flags were changed locally still matches a freshly loaded copy in lists.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A school activity with the logged-in user's registration state. ActivityType 2 has no place
 * (no map). Identity is ActivityId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SchoolsActivities implements Serializable {

    @JsonProperty("ActivityId")
    private int ActivityId;
    @JsonProperty("ActivityTitle")
    private String ActivityTitle;
    @JsonProperty("ActivityType")
    private int ActivityType;
    @JsonProperty("ActivityTypeName")
    private String ActivityTypeName;
    @JsonProperty("ActivityCategoryName")
    private String ActivityCategoryName;
    @JsonProperty("UnitName")
    private String UnitName;
    /**
     * The annotation sets no time zone, so the mapper's zone applies to the zone-less text, which
     * is UTC unless the mapper is set otherwise.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("StartDate")
    private Date StartDate;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("EndDate")
    private Date EndDate;
    @JsonProperty("ActivityDescription")
    private String ActivityDescription;
    @JsonProperty("Objectives")
    private String Objectives;
    /**
     * The raw string from the JSON, not parsed here. It is null when the key is absent.
     */
    @JsonProperty("ActivityGoogleMap")
    private String ActivityGoogleMap;
    /**
     * Null, not empty, when the JSON has no attachments key.
     */
    @JsonProperty("ActivityAttachments")
    private List<TrainingAttachments> ActivityAttachments;
    /**
     * False when the key is absent.
     */
    @JsonProperty("IsUserRegistered")
    private boolean IsUserRegistered;
    @JsonProperty("IsRegistrationAccepted")
    private boolean IsRegistrationAccepted;

    public int getActivityId() {
        return ActivityId;
    }

    public String getActivityTitle() {
        return ActivityTitle;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public String getActivityTypeName() {
        return ActivityTypeName;
    }

    public String getActivityCategoryName() {
        return ActivityCategoryName;
    }

    public String getUnitName() {
        return UnitName;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public String getActivityDescription() {
        return ActivityDescription;
    }

    public String getObjectives() {
        return Objectives;
    }

    public String getActivityGoogleMap() {
        return ActivityGoogleMap;
    }

    public List<TrainingAttachments> getActivityAttachments() {
        return ActivityAttachments;
    }

    /**
     * The getter and setter names differ from each other and from the JSON key. Parsing writes the
     * annotated field directly, so these method names do not decide which key is read.
     */
    public boolean getIsUserRegistered() {
        return IsUserRegistered;
    }

    /**
     * Changes only this object. Nothing is sent to the server from here.
     */
    public void setUserRegistered(boolean userRegistered) {
        IsUserRegistered = userRegistered;
    }

    public boolean getIsRegistrationAccepted() {
        return IsRegistrationAccepted;
    }

    /**
     * Like the setter above, this changes only the local copy.
     */
    public void setIsRegistrationAccepted(boolean registrationAccepted) {
        IsRegistrationAccepted = registrationAccepted;
    }

    @Override
    public boolean equals(Object other) {
        // An activity whose JSON lacks ActivityId keeps 0, so all such activities compare equal to
        // each other.
        return this == other || other instanceof SchoolsActivities && this.ActivityId == ((SchoolsActivities) other).getActivityId();
    }

    @Override
    public int hashCode() {
        // The id itself is the hash, consistent with equals.
        return ActivityId;
    }
}
