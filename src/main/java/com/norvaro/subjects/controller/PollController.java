package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PollBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PollController {


    //This Method to Get related API
    @GET("MobileContents/GetPoll")
    Call<PollBaseModel> GetPoll();


    //This Method to Get related API
    @GET("MobileContents/Vote/{pollId}/{choiceId}")
    Call<PollBaseModel> AddVote(@Path("pollId") int pollId, @Path("choiceId") int choiceId);
}
