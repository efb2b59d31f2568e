package com.project.verbosetech.busdriverapp.network;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The school's server. Its base URL (busdriver.url) and whether the app serves a single school
 * (busdriver.single_school) are system properties, so a run can point the app at any server.
 */
public class ApiUtils {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // The property is read on every call, so changing it later makes the next call build a new
        // client.
        String baseUrl = System.getProperty("busdriver.url", "http://localhost:8080/");
        // Retrofit's builder throws if the base URL does not end with a slash.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            // Callbacks run on the main thread, where the views they touch live.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }

    public static boolean isSingleSchool() {
        // This is true only when the property is set to "true", in any case. Unset gives false.
        return Boolean.getBoolean("busdriver.single_school");
    }
}
