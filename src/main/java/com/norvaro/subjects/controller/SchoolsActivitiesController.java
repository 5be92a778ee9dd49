/*
 * Lists a user's school activities and registers for one. Registration is a GET: the parent ID and
 * then the activity ID fill the path, and the reply is read as a PostBaseModel.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.SchoolsActivitiesBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface SchoolsActivitiesController {


    //This Method to Get related API
    @GET("MobileSchoolsActivities/GetUserActivitiesByUserId/{userId}")
    Call<SchoolsActivitiesBaseModel> GetUserActivities(@Path("userId") int userId);


    //This Method to Get related API
    @GET("MobileSchoolsActivities/RegisterUser/{ParentId}/{ActivityId}")
    Call<PostBaseModel> RegisterUser(@Path("ParentId") int ParentId,@Path("ActivityId") int ActivityId);
}
