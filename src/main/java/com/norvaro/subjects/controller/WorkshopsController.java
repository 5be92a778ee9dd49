package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.AddAttachmentBaseModel;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.TrainingPollsBaseModel;
import com.norvaro.subjects.model.WorkshopsBaseModel;
import com.norvaro.subjects.model.WorkshopsPostsBaseModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface WorkshopsController {


    //This Method to Get related API
    @GET("MobileWorkshops/GetWorkshopsByRoleForRegistration/{userId}")
    Call<WorkshopsBaseModel> GetMyWorkshops(@Path("userId") int userId);



    //This Method to Get related API
    @GET("MobileWorkshops/GetPostsByWorkshop/{workshopId}/{userId}")
    Call<WorkshopsPostsBaseModel> GetPostsByWorkshop(@Path("workshopId") int workshopId,@Path("userId") int userId);


    //This Method to Get related API
    @GET("MobileTrainingCourses/GetUserTrainingPolls/{trainingId}")
    Call<TrainingPollsBaseModel> GetUserTrainingPolls(@Path("trainingId") int trainingId);


    @FormUrlEncoded
    @POST("MobileConsultations/PostConsultationRequest")
    Call<PostBaseModel> PostConsultationRequest(@FieldMap Map<String, String> params);


    //This Method to Get related API
    @GET("MobileWorkshops/Register/{workshopId}/{userId}")
    Call<PostBaseModel> Register(@Path("userId") int userId,@Path("workshopId") int workshopId);



    //This Method to Get related API
    // Parameters: file is the multipart file part to upload
    @Multipart
    @POST("app/Upload/Attachment")
    Call<AddAttachmentBaseModel> AddAttachment(
            @Part MultipartBody.Part file);

    //This Method to Get related API
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("MobileWorkshops/CreatePostWithAttachments")
    Call<PostBaseModel> CreatePost(@Body RequestBody params);






}
