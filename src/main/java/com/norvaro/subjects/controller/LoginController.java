/*
 * Declares the account requests: sign-in, password reset, profile lookup by number, and a contact
 * form. The two Login overloads target the same endpoint. One sends fixed UserID and Password
 * fields, the other any form fields.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.LoginBaseModel;
import com.norvaro.subjects.model.PostBaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LoginController {


//    This Method to Get related API
    @FormUrlEncoded
    @POST("MobileManagement/AuthenticateUser")
    Call<LoginBaseModel> Login( @Field("UserID") String UserID,
                                @Field("Password") String password);


    /**
     * The map keys become the form field names, so the caller must supply the names the server
     * expects, such as UserID and Password.
     */
    @FormUrlEncoded
    @POST("MobileManagement/AuthenticateUser")
    Call<LoginBaseModel> Login(@FieldMap Map<String, String> params);


    /**
     * Form-encoded reset whose reply is read as a PostBaseModel.
     */
    @FormUrlEncoded
    @POST("MobileProfile/ResetPassword")
    Call<PostBaseModel> ResetPassword(@FieldMap Map<String, String> params);

    //This Method to Get related API
    @GET("MobileProfile/GetUserProfileByNationalNumber/{UserID}")
    Call<LoginBaseModel> GetUserProfile( @Path("UserID") String UserID);


    //This Method to Get related API
    @FormUrlEncoded
    @POST("Contents/ContactUs")
    Call<LoginBaseModel> ContactUs(@FieldMap Map<String, String> params);
}
