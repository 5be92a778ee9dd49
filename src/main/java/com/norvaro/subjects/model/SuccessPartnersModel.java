/*
 * Jackson fills the status, the paging data and the partner list from their JSON keys. The
 * pagination is parsed, but it has no getter, so nothing reads it through this class.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.Pagination;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Paged success partners envelope: "status", "pagination" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessPartnersModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("pagination")
    Pagination pagination;
    @JsonProperty("data")
    List<SuccessPartners> successPartnerses;

    public StatusResponse getResponse() {
        return response;
    }

    /**
     * Null, not an empty list, when "data" is absent.
     */
    public List<SuccessPartners> getSuccessPartnerses() {
        return successPartnerses;
    }
}
