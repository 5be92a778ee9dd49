/*
 * Retrofit declaration of a paged list of video links; the page size and then the page number fill
 * the URL path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.VideoLinkBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoLinkController {



    //This Method to Get related API
    @GET("MobileMedia/GetVideoLinksList/{pageSize}/{pageNumber}")
    Call<VideoLinkBaseModel> GetVideoLinkList(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
