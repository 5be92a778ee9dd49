package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.NewsBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface NewsController {



    //This Method to Get related API
    @GET("MobileContents/GetNewsList/{pageSize}/{pageNumber}")
    Call<NewsBaseModel> GetNews(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);


    //This Method to Get related API
    @GET("MobileContents/GetEducationalManagementNewsList/{pageSize}/{pageNumber}")
    Call<NewsBaseModel> GetEducationalNews(@Path("pageSize") int pageSize, @Path("pageNumber") int pageNumber);
}
