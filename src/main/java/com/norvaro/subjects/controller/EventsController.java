/*
 * Asks for the events between two dates. Retrofit encodes both strings and places them in the URL
 * path unchanged in content.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.EventsBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface EventsController {


    //This Method to Get related API
    @GET("MobileContents/GetEventsByStartAndEndDate/{startDate}/{endDate}")
    Call<EventsBaseModel> GetEventsByMonth(@Path("startDate") String startDate, @Path("endDate") String endDate);
}
