/*
 * Jackson fills the three keys. Pagination has no getter, and the list is null if "data" is
 * absent.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.Pagination;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Paged envelope of audio recordings: "status", "pagination" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AudiosBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("pagination")
    Pagination pagination;
    @JsonProperty("data")
    List<Audios> audios;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Audios> getAudios() {
        return audios;
    }
}
