/*
 * Retrofit declaration of a paged photo list; the page size and page number fill the path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PhotoBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PhotoController {

    @GET("MobileMedia/GetPhotosList/{pageSize}/{pageNumber}")
    Call<PhotoBaseModel> GetPhotosList(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
