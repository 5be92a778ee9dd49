/*
 * Jackson fills the id, title and link from their keys and skips others. VideoId has no getter and
 * is read only by equals and hashCode, so two entries with one id count as one item whatever their
 * title or URL.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A video of the media library, kept as a link to where it plays.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLink implements Serializable {

    @JsonProperty("VideoId")
    private int VideoId;
    @JsonProperty("VideoTitle")
    private String VideoTitle;
    @JsonProperty("VideoUrl")
    private String VideoUrl;

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof VideoLink && this.VideoId == ((VideoLink) other).VideoId;
    }

    @Override
    public int hashCode() {
        return VideoId;
    }
}
