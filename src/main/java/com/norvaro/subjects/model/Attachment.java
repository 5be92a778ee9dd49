package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A file uploaded for a post that is being written: its name and the link the server gave it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Attachment {

    @JsonProperty("Filename")
    private String Filename;
    @JsonProperty("Path")
    private String Path;

    public String getFilename() {
        return Filename;
    }

    public String getPath() {
        return Path;
    }
}
