/*
 * Retrofit declarations for sending a consultation request and listing one user's requests. Each
 * call returns a Call that the caller executes or enqueues.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.ConsultationBaseModel;
import com.norvaro.subjects.model.PostBaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ConsultationController {


    /**
     * Each map entry becomes one form field in a URL-encoded body, sent under the key exactly as
     * given.
     */
    @FormUrlEncoded
    @POST("MobileConsultations/PostConsultationRequest")
    Call<PostBaseModel> PostConsultationRequest(@FieldMap Map<String, String> params);


    //This Method to Get related API
    @GET("MobileConsultations/GetRequestsByUserId/{userId}")
    Call<ConsultationBaseModel> GetRequestsByUserId(@Path("userId") int userId);
}
