/*
 * Jackson fills the status, the paging data and the photo list from their JSON keys and skips any
 * others. The pagination is read into a field, but no getter exposes it.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.Pagination;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Paged envelope of photos: "status", "pagination" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhotoBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("pagination")
    Pagination pagination;
    @JsonProperty("data")
    List<Photo> photos;

    public StatusResponse getResponse() {
        return response;
    }

    /**
     * Null when the answer has no "data" key.
     */
    public List<Photo> getPhotos() {
        return photos;
    }
}
