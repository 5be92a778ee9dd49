/*
 * Jackson builds each course from JSON and parses its four dates from strings in the
 * yyyy-MM-dd'T'HH:mm:ss form. A date in any other form fails parsing of the whole answer.
 * RegistrationStatus is the only field with a setter, so it alone can change after parsing.
 * Equality and hash use CourseId alone, so a course whose status was changed locally still matches
 * its reloaded copy.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * A training course with the logged-in user's RegistrationStatus: 0 not registered, 1 registered,
 * 2 refused, 3 awaiting approval. Identity is CourseId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingCourses implements Serializable {

    @JsonProperty("CourseId")
    private int CourseId;
    @JsonProperty("CourseName")
    private String CourseName;
    @JsonProperty("CourseTypeName")
    private String CourseTypeName;
    @JsonProperty("TrainerName")
    private String TrainerName;
    /**
     * The annotation sets no zone, so the mapper's zone, UTC by Jackson's default, is applied to
     * the zone-less text. The same holds for the three dates below.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("StartDate")
    private Date StartDate;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("EndDate")
    private Date EndDate;
    /**
     * Kept apart from StartDate and EndDate, and parsed with the same pattern.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("RegistrationStartDate")
    private Date RegistrationStartDate;
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("RegistrationEndDate")
    private Date RegistrationEndDate;
    @JsonProperty("CourseDescription")
    private String CourseDescription;
    @JsonProperty("Objectives")
    private String Objectives;
    /**
     * Plain strings, one per group. Null when the key is absent.
     */
    @JsonProperty("TargetedGroups")
    private List<String> TargetedGroups;
    @JsonProperty("CourseAttachments")
    private List<TrainingAttachments> CourseAttachments;
    /**
     * Uses the same file type as the attachments, so each recording is a name plus a link that may
     * be null.
     */
    @JsonProperty("RecordingLinks")
    private List<TrainingAttachments> RecordingLinks;
    /**
     * Stays 0, which means not registered, when the key is absent.
     */
    @JsonProperty("RegistrationStatus")
    private int RegistrationStatus;

    public int getCourseId() {
        return CourseId;
    }

    public String getCourseName() {
        return CourseName;
    }

    public String getCourseTypeName() {
        return CourseTypeName;
    }

    public String getTrainerName() {
        return TrainerName;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public Date getRegistrationStartDate() {
        return RegistrationStartDate;
    }

    public Date getRegistrationEndDate() {
        return RegistrationEndDate;
    }

    public String getCourseDescription() {
        return CourseDescription;
    }

    public String getObjectives() {
        return Objectives;
    }

    public List<String> getTargetedGroups() {
        return TargetedGroups;
    }

    public List<TrainingAttachments> getCourseAttachments() {
        return CourseAttachments;
    }

    public List<TrainingAttachments> getRecordingLinks() {
        return RecordingLinks;
    }

    public int getRegistrationStatus() {
        return RegistrationStatus;
    }

    /**
     * Changes only this copy. For example, setting 3 makes this object report awaiting approval
     * until the list is loaded again.
     */
    public void setRegistrationStatus(int registrationStatus) {
        RegistrationStatus = registrationStatus;
    }

    @Override
    public boolean equals(Object other) {
        // Courses whose JSON lacks CourseId default to 0, so they all compare equal.
        return this == other || other instanceof TrainingCourses && this.CourseId == ((TrainingCourses) other).getCourseId();
    }

    @Override
    public int hashCode() {
        // The id is the hash, matching equals.
        return CourseId;
    }
}
