/*
 * A tree node of the media library. Jackson fills it recursively, since Children holds more Files
 * objects of the same shape.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A file or a folder of the media library. A folder's Key lists its children; a file has a path.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Files implements Serializable {

    @JsonProperty("Key")
    private int Key;
    @JsonProperty("Title")
    private String Title;
    /**
     * Decides which kind of node this is; a missing key reads as false, so isFolder reports a
     * file.
     */
    @JsonProperty("IsFolder")
    private boolean IsFolder;
    @JsonProperty("FilePath")
    private String FilePath;
    @JsonProperty("Children")
    private List<Files> Children;

    public int getKey() {
        return Key;
    }

    public String getTitle() {
        return Title;
    }

    public boolean isFolder() {
        return IsFolder;
    }

    public String getFilePath() {
        return FilePath;
    }

    public List<Files> getChildren() {
        return Children;
    }

    @Override
    public boolean equals(Object other) {
        // Equality and the hash use Key alone, so two nodes with the same Key are equal even when
        // their titles differ.
        return this == other || other instanceof Files && this.Key == ((Files) other).getKey();
    }

    @Override
    public int hashCode() {
        return Key;
    }
}
