package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.HomeBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;

public interface HomeController {


    //This Method to Get related API
    @GET("MobileContents/GetCustomContent")
    Call<HomeBaseModel> GetHomeData();
}
