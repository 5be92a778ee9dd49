/*
 * Maps the home response envelope: the status object under key status and the HomeModel payload
 * under key data, with any other keys ignored.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeBaseModel {

    /**
     * Either field stays null when its key is absent from the JSON, so callers check before
     * reading through it.
     */
    @JsonProperty("status")
    StatusResponse response;
    @JsonProperty("data")
    HomeModel homeModel;

    public StatusResponse getResponse() {
        return response;
    }

    public void setResponse(StatusResponse response) {
        this.response = response;
    }

    public HomeModel getHomeModel() {
        return homeModel;
    }

    public void setHomeModel(HomeModel homeModel) {
        this.homeModel = homeModel;
    }
}
