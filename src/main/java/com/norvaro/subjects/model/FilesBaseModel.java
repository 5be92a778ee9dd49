package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Folder listing envelope: "status" and the "data" list of files and folders.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilesBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Files> files;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Files> getFiles() {
        return files;
    }
}
