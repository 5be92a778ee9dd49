/*
 * Retrofit declaration of a paged success-partners list; the page size comes before the page
 * number in the path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.SuccessPartnersModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SuccessPartnersController {

    @GET("MobileContents/GetSuccessPartnersList/{pageSize}/{pageNumber}")
    Call<SuccessPartnersModel> GetSuccessPartnersList(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
