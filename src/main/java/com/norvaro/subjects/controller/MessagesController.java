/*
 * Declares the messaging requests: searching users, sending messages and replies, and reading
 * messages with their replies. Search and send use form fields, while a reply is posted as a body
 * the caller builds.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.MessagesBaseModel;
import com.norvaro.subjects.model.PostBaseModel;
import com.norvaro.subjects.model.SerchUserBaseModel;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface MessagesController {



    @FormUrlEncoded
    @POST("MobileMessages/SearchErtiqaaUsers")
    Call<SerchUserBaseModel> SearchErtiqaaUsers(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("MobileMessages/SendMessages")
    Call<PostBaseModel> SendMessages(@FieldMap Map<String, String> params);

    /**
     * The headers declare JSON, but the body is a ready RequestBody, so the caller must serialise
     * the reply before the call.
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"

    })
    @POST("MobileMessages/SendReply")
    Call<PostBaseModel> SendReply(@Body RequestBody params);

    /**
     * Sent as a POST whose only data is the user ID in the path.
     */
    @POST("MobileMessages/GetMessages/{UserID}")
    Call<MessagesBaseModel> GetMessages(@Path("UserID") int UserID);

    @GET("MobileMessages/GetMessageReplies/{MessagID}")
    Call<MessagesBaseModel> GetMessageReplies(@Path("MessagID") int MessagID);
}
