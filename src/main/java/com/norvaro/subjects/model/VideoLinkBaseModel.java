/*
 * Jackson fills the status, the paging data and the video list from their JSON keys. Pagination
 * has no getter, so it is parsed but never read through this class. A missing "data" key leaves
 * the list null.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.Pagination;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Paged envelope of video links: "status", "pagination" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLinkBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("pagination")
    Pagination pagination;
    @JsonProperty("data")
    List<VideoLink> videoLinks;

    public StatusResponse getResponse() {
        return response;
    }

    public List<VideoLink> getVideoLinks() {
        return videoLinks;
    }
}
