/*
 * Holds a decoded JSON reply. The "status" object becomes response and the "data" array becomes
 * the workshop list. Unknown keys are ignored, so extra server fields do not stop the parse.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkshopsBaseModel {

  @JsonProperty("status")
  StatusResponse response;
  @JsonProperty("data")
  List<Workshops> workshopses;

  public StatusResponse getResponse() {
    return response;
  }

  public void setResponse(StatusResponse response) {
    this.response = response;
  }

  public List<Workshops> getWorkshopses() {
    return workshopses;
  }

  public void setWorkshopses(List<Workshops> workshopses) {
    this.workshopses = workshopses;
  }
}
