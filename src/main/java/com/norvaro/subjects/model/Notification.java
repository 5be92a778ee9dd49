/*
 * Holds one notification: its id, a text under key About and a timestamp parsed from a fixed
 * string pattern. getAbout never returns null, and equality and hashing rest on NotificationId
 * alone.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notification implements Serializable {

    @JsonProperty("NotificationId")
    private int NotificationId;
    @JsonProperty("About")
    private String About;
    /**
     * Parsed as year-month-day, literal T, then time to the second, using the US locale and the
     * mapper's default zone.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("NotificationDateTime")
    private Date NotificationDateTime;

    public int getNotificationId() {
        return NotificationId;
    }

    public void setNotificationId(int notificationId) {
        NotificationId = notificationId;
    }

    public String getAbout() {
        // Returns the empty string when About is null, so display code needs no null check.
        return (About == null ? "" : About);
    }

    public void setAbout(String about) {
        About = about;
    }

    public Date getNotificationDateTime() {
        return NotificationDateTime;
    }

    public void setNotificationDateTime(Date notificationDateTime) {
        NotificationDateTime = notificationDateTime;
    }

    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so null or another type yields false; equal NotificationId
        // values make two notifications equal.
        return this == other || other instanceof Notification
                && this.NotificationId == ((Notification) other).getNotificationId();
    }

    @Override
    public int hashCode() {
        return this.NotificationId;
    }
}
