package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.AboutBaseModel;
import com.norvaro.subjects.model.GuideBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface AboutController {


    //This Method to Get related API
    @GET("Contents/GetAboutIntroduction")
    Call<AboutBaseModel> GetIntroContent();


    //This Method to Get related API
    @GET("Contents/GetAboutProgramm")
    Call<AboutBaseModel> GetPrograms();


    //This Method to Get related API
    @GET("Contents/GetAboutRules")
    Call<AboutBaseModel> GetAboutRules();


    //This Method to Get related API
    @GET("Contents/GetAboutStudentEvaluation")
    Call<AboutBaseModel> GetStudentEval();



    //This Method to Get related API
    @GET("Contents/GetSystemGuides")
    Call<GuideBaseModel> GetGuides();
}
