package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A file attached to an activity, a course or a workshop: its name and link (may be null).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainingAttachments implements Serializable {

    @JsonProperty("FileName")
    private String FileName;
    @JsonProperty("FilePath")
    private String FilePath;

    public String getFileName() {
        return FileName;
    }

    public String getFilePath() {
        return FilePath;
    }
}
