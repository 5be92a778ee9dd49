/*
 * Jackson maps "status" and "data", with no pagination block here; getConsultationses returns the
 * list as parsed, null when the key is missing.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

/**
 * Consultation requests envelope: "status" and the "data" list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultationBaseModel {

    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    List<Consultations> consultationses;

    public StatusResponse getResponse() {
        return response;
    }

    public List<Consultations> getConsultationses() {
        return consultationses;
    }
}
