package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingCoursesBaseModel;
import com.norvaro.subjects.model.TrainingPollsBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface TrainingCoursesController {


    //This Method to Get related API
    @GET("MobileTrainingCourses/GetTrainingsByUserId/{userId}")
    Call<TrainingCoursesBaseModel> GetTrainings(@Path("userId") int userId);


    //This Method to Get related API
    @GET("MobileTrainingCourses/GetMyTrainingsByUserId/{userId}")
    Call<TrainingCoursesBaseModel> GetMyTrainingsByUserId(@Path("userId") int userId);


    //This Method to Get related API
    @GET("MobileTrainingCourses/GetUserTrainingPolls/{trainingId}")
    Call<TrainingPollsBaseModel> GetUserTrainingPolls(@Path("trainingId") int trainingId);




    //This Method to Get related API
    @GET("MobileTrainingCourses/Register/{trainingId}/{userId}")
    Call<PostBaseModel> Register(@Path("userId") int userId,@Path("trainingId") int trainingId);

}
