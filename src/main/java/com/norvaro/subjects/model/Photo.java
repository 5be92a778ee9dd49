/*
 * Jackson fills the three private fields from their JSON keys. Equality and hash both use PhotoId
 * only, so list lookups such as contains or remove treat two photos with one id as one item,
 * whatever their title or path.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A photo of the media library; PhotoPath is relative to the server root.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Photo implements Serializable {

    @JsonProperty("PhotoId")
    private int PhotoId;
    @JsonProperty("PhotoTitle")
    private String PhotoTitle;
    @JsonProperty("PhotoPath")
    private String PhotoPath;

    public String getPhotoTitle() {
        return PhotoTitle;
    }

    public String getPhotoPath() {
        return PhotoPath;
    }

    @Override
    public boolean equals(Object other) {
        // A photo whose JSON lacks PhotoId keeps 0, so all such photos compare equal.
        return this == other || other instanceof Photo && this.PhotoId == ((Photo) other).PhotoId;
    }

    @Override
    public int hashCode() {
        return PhotoId;
    }
}
