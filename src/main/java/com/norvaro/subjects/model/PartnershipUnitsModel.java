/*
 * Maps a paged response of partnership centers: a status object, a pagination object and the list
 * of PartnershipUnits under key data, with unknown keys ignored.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.Pagination;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnershipUnitsModel {

    @JsonProperty("status")
    StatusResponse response;
    /**
     * Paging details for the returned page come from key pagination; the field is null if the key
     * is missing.
     */
    @JsonProperty("pagination")
    Pagination pagination;

    /**
     * The centers bound from data; the list is null, not empty, when the key is absent or null in
     * the response.
     */
    @JsonProperty("data")
    List<PartnershipUnits> partnershipUnits;

    public StatusResponse getResponse() {
        return response;
    }

    public void setResponse(StatusResponse response) {
        this.response = response;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<PartnershipUnits> getPartnershipUnits() {
        return partnershipUnits;
    }

    public void setPartnershipUnits(List<PartnershipUnits> partnershipUnits) {
        this.partnershipUnits = partnershipUnits;
    }
}
