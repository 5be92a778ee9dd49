/*
 * Jackson builds each workshop from JSON and parses StartDate and EndDate from strings in the
 * yyyy-MM-dd'T'HH:mm:ss form. Any other form fails the whole parse. Only the registration flag has
 * a setter, so it alone can change after parsing. Equality and hash use WorkshopId alone, so a
 * workshop changed locally still matches its reloaded copy in lists.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A workshop with the logged-in user's registration. WorkshopType 2 has no place (no map).
 * Identity is WorkshopId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Workshops implements Serializable {

    @JsonProperty("WorkshopId")
    private int WorkshopId;
    /**
     * Stays 0 when the JSON omits it.
     */
    @JsonProperty("EvaluationId")
    private int EvaluationId;
    @JsonProperty("Title")
    private String Title;
    @JsonProperty("WorkshopType")
    private int WorkshopType;
    @JsonProperty("WorkshopTypeName")
    private String WorkshopTypeName;
    @JsonProperty("Location")
    private String Location;
    /**
     * Kept as the raw string that was sent. It is not split or parsed into numbers here.
     */
    @JsonProperty("GoogleCoordinates")
    private String GoogleCoordinates;
    /**
     * No zone is set on the annotation, so the mapper's zone, UTC by Jackson's default, applies to
     * the zone-less text. The same holds for EndDate.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("StartDate")
    private Date StartDate;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("EndDate")
    private Date EndDate;
    @JsonProperty("WorkshopContent")
    private String WorkshopContent;
    @JsonProperty("Goals")
    private String Goals;
    @JsonProperty("Steps")
    private String Steps;
    /**
     * A list of strings. Null when the key is absent.
     */
    @JsonProperty("AssignedRoleId")
    private List<String> AssignedRoleId;
    @JsonProperty("WorkshopAttachments")
    private List<TrainingAttachments> WorkshopAttachments;
    /**
     * False when the key is absent.
     */
    @JsonProperty("IsUserRegistered")
    private boolean IsUserRegistered;

    public int getWorkshopId() {
        return WorkshopId;
    }

    public int getEvaluationId() {
        return EvaluationId;
    }

    public String getTitle() {
        return Title;
    }

    public int getWorkshopType() {
        return WorkshopType;
    }

    public String getWorkshopTypeName() {
        return WorkshopTypeName;
    }

    public String getLocation() {
        return Location;
    }

    public String getGoogleCoordinates() {
        return GoogleCoordinates;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public String getWorkshopContent() {
        return WorkshopContent;
    }

    public String getGoals() {
        return Goals;
    }

    public String getSteps() {
        return Steps;
    }

    public List<String> getAssignedRoleId() {
        return AssignedRoleId;
    }

    public List<TrainingAttachments> getWorkshopAttachments() {
        return WorkshopAttachments;
    }

    /**
     * Named in the is form, unlike the get form used by the activity class. Parsing writes the
     * annotated field, so this name does not decide which JSON key is read.
     */
    public boolean isUserRegistered() {
        return IsUserRegistered;
    }

    /**
     * Changes only this object. Nothing reaches the server from here.
     */
    public void setUserRegistered(boolean userRegistered) {
        IsUserRegistered = userRegistered;
    }

    @Override
    public boolean equals(Object other) {
        // Workshops whose JSON lacks an id hold 0, so they all compare equal.
        return this == other || other instanceof Workshops && this.WorkshopId == ((Workshops) other).getWorkshopId();
    }

    @Override
    public int hashCode() {
        return WorkshopId;
    }
}
