/*
 * Maps the login response envelope into a success flag, a status object and the signed-in User
 * taken from key data. Unknown keys are ignored, so extra fields in the response do not break
 * binding.
 */
package com.norvaro.subjects.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.norvaro.subjects.api.Response.StatusResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginBaseModel {

    /**
     * A primitive boolean, so a response without the success key binds as false rather than null.
     */
    @JsonProperty("success")
    boolean success;
    @JsonProperty("status")
    StatusResponse response;
    /**
     * The data payload binds as one User object; it stays null when the key is absent or null in
     * the JSON.
     */
    @JsonProperty("data")
    User User_Object;

    public StatusResponse getResponse() {
        return response;
    }

    public void setResponse(StatusResponse response) {
        this.response = response;
    }

    public User getUser_Object() {
        return User_Object;
    }

    public void setUser_Object(User user_Object) {
        User_Object = user_Object;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
