/*
 * Retrofit turns each of these five calls into an HTTP request relative to the base URL of the
 * client that creates it, and each call takes the key as the Authorization header.
 */
package com.project.verbosetech.busdriverapp.network;

import com.google.gson.JsonObject;
import com.project.verbosetech.busdriverapp.model.Bus;
import com.project.verbosetech.busdriverapp.model.BusUpdateRequest;
import com.project.verbosetech.busdriverapp.model.SettingResponse;
import com.project.verbosetech.busdriverapp.model.Student;
import com.project.verbosetech.busdriverapp.model.StudentUpdateRequest;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * The school's server API; every call carries the driver's api key.
 */
public interface BusService {
    @GET("api/driver/students")
    Call<ArrayList<Student>> getStudents(@Header("Authorization") String key);

    @GET("api/settings")
    Call<SettingResponse> getSettings(@Header("Authorization") String key);

    /**
     * id fills the path, so updating student 3 sends a PUT to api/driver/students/3 and expects
     * the updated Student back.
     */
    @PUT("api/driver/students/{id}")
    Call<Student> updateStudent(@Header("Authorization") String key, @Path("id") Integer id, @Body StudentUpdateRequest studentUpdateRequest);

    /**
     * The bulk form carries its students in the request body and gets back untyped JSON rather
     * than a model.
     */
    @PUT("api/driver/students")
    Call<JsonObject> updateStudents(@Header("Authorization") String key, @Body StudentUpdateRequest studentUpdateRequest);

    @PUT("api/driver/bus")
    Call<Bus> updateBus(@Header("Authorization") String key, @Body BusUpdateRequest busUpdateRequest);
}
