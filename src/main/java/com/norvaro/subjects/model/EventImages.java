/*
 * Holds one image record of an event, bound by Jackson from the JSON keys ImageId, EventId,
 * ImageLocation and ImageName, with unknown keys skipped. Equality and hashing depend on ImageId
 * alone, so a set or map keeps one entry per image id whatever its event, location or name.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * ignoreUnknown lets a response carry extra keys without failing deserialization of this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventImages implements Serializable {

    @JsonProperty("ImageId")
    private int ImageId;
    @JsonProperty("EventId")
    private int EventId;
    @JsonProperty("ImageLocation")
    private String ImageLocation;
    @JsonProperty("ImageName")
    private String ImageName;

    public int getImageId() {
        return ImageId;
    }

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public int getEventId() {
        return EventId;
    }

    public void setEventId(int eventId) {
        EventId = eventId;
    }

    public String getImageLocation() {
        return ImageLocation;
    }

    public void setImageLocation(String imageLocation) {
        ImageLocation = imageLocation;
    }

    public String getImageName() {
        return ImageName;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    /**
     * Identity is ImageId: each image of an event is its own item.
     */
    @Override
    public boolean equals(Object other) {
        // && binds tighter than ||, so a null or non-EventImages argument fails instanceof and
        // yields false; two records sharing an ImageId compare equal even if their EventId
        // differs.
        return this == other || other instanceof EventImages
                && this.ImageId == ((EventImages) other).getImageId();
    }

    /**
     * Hashes only ImageId, to stay consistent with equals.
     */
    @Override
    public int hashCode() {
        return this.ImageId;
    }
}
