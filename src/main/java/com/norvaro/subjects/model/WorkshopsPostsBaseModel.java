/*
 * Holds a decoded JSON reply that pairs the "status" object with a "data" array of WorkshopsPosts.
 * Unknown keys are skipped, and either field stays null when its key is absent.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkshopsPostsBaseModel {

  @JsonProperty("status")
  StatusResponse response;
  @JsonProperty("data")
  List<WorkshopsPosts> workshopsesPostses;

  public StatusResponse getResponse() {
    return response;
  }

  public void setResponse(StatusResponse response) {
    this.response = response;
  }

  public List<WorkshopsPosts> getWorkshopsesPostses() {
    return workshopsesPostses;
  }

  public void setWorkshopsesPostses(List<WorkshopsPosts> workshopsesPostses) {
    this.workshopsesPostses = workshopsesPostses;
  }
}
