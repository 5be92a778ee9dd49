/*
 * Requests the files of one folder, whose integer id goes into the URL path.
 */
package com.norvaro.subjects.controller;

import com.norvaro.subjects.model.FilesBaseModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface FilesController {



    //This Method to Get related API
    @GET("MobileMedia/GetFoldersFiles/{id}")
    Call<FilesBaseModel> GetFoldersFiles(@Path("id") int id);
}
