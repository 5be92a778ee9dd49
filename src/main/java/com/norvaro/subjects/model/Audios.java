/*
 * A read-only audio record filled by Jackson; AudioId has no getter and serves only for identity.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * An audio recording of the media library: its title, date and the URL it plays from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Audios implements Serializable {

    @JsonProperty("AudioId")
    private int AudioId;
    @JsonProperty("AudioTitle")
    private String AudioTitle;
    @JsonProperty("AudioUrl")
    private String AudioUrl;
    /**
     * Parsed from a string with this pattern and the US locale, so reading it does not depend on
     * the device language.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss", locale = "US")
    @JsonProperty("CreatedDate")
    private Date CreatedDate;

    public String getAudioTitle() {
        return AudioTitle;
    }

    public String getAudioUrl() {
        return AudioUrl;
    }

    public Date getCreatedDate() {
        return CreatedDate;
    }

    @Override
    public boolean equals(Object other) {
        // Two objects are equal when their AudioId matches, so collections treat a re-sent
        // recording as the same item; hashCode returns the id to stay consistent.
        return this == other || other instanceof Audios && this.AudioId == ((Audios) other).AudioId;
    }

    @Override
    public int hashCode() {
        return AudioId;
    }
}
