/*
 * Retrofit declaration of a paged partnership-units list; the page size comes before the page
 * number in the path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PartnershipUnitsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PartnershipUnitsController {

    @GET("MobileContents/GetPartnershipUnitsList/{pageSize}/{pageNumber}")
    Call<PartnershipUnitsModel> GetPartnershipUnitsList(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
