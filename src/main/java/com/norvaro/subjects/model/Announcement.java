package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * An announcement of the home screen, identified by AnnouncementId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Announcement implements Serializable {

    @JsonProperty("AnnouncementId")
    private int AnnouncementId;
    @JsonProperty("Title")
    private String Title;
    @JsonProperty("Image")
    private String Image;

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Announcement
                && this.AnnouncementId == ((Announcement) other).AnnouncementId;
    }

    @Override
    public int hashCode() {
        return AnnouncementId;
    }
}
