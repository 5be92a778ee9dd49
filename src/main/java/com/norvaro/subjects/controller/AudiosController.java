/*
 * Retrofit declaration of a paged audio list; the page size and then the page number fill the URL
 * path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.AudiosBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface AudiosController {

    //This Method to Get related API
    @GET("MobileMedia/GetAudiosList/{pageSize}/{pageNumber}")
    Call<AudiosBaseModel> GetAudiosList(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
