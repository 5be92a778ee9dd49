/*
 * Retrofit request for one user's notifications; the integer user ID goes into the URL path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.NotificationBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NotificationController {


    //This Method to Get related API
    @GET("MobileManagement/GetNotifications/{userId}")
    Call<NotificationBaseModel> GetNotifications(@Path("userId") int userId);
}
