package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingPollsBaseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EvaluationController {



    //This Method to Get related API
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("MobileSchoolsActivities/PostEvalutionForm/")
    Call<PostBaseModel> PostActivitieEvalutionForm(@Body String body);


    //This Method to Get related API
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("MobileTrainingCourses/PostEvalutionForm/")
    Call<PostBaseModel> PostCoursesEvalutionForm(@Body String body);


    //This Method to Get related API
    @GET("MobileWorkshops/GetEvaluationForm/{userId}/{workshopId}/{evaluationId}")
    Call<TrainingPollsBaseModel> GetUserWorkshopsPolls(@Path("userId") int userId,@Path("workshopId") int workshopId,@Path("evaluationId") int evaluationId);



    //This Method to Get related API
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("MobileWorkshops/PostEvalutionForm/")
    Call<PostBaseModel> PostWorkshopsEvalutionForm(@Body String body);


    //This Method to Get related API
    @GET("MobileSchoolsActivities/GetUserSchoolActivitiesPolls/{activitieId}")
    Call<TrainingPollsBaseModel> GetUserSchoolActivitiesPolls(@Path("activitieId") int activitieId);


    //This Method to Get related API
    @GET("MobileTrainingCourses/GetUserTrainingPolls/{trainingId}")
    Call<TrainingPollsBaseModel> GetUserTrainingPolls(@Path("trainingId") int trainingId);

}
