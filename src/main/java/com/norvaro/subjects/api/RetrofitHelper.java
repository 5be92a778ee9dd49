/*
 * Builds a Retrofit client rooted at the server URL plus "APIs/api/", whose callbacks run on the
 * main thread, so they may touch views.
 */
package com.norvaro.subjects.api;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvaro.subjects.app.MainApplication;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client of the app: the server's API root, raw strings before JSON, and
 * callbacks on the main thread.
 */
public class RetrofitHelper {

    /**
     * Posts each callback onto the main looper through one Handler that every client built here
     * shares.
     */
    private static final Executor MAIN = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Each call builds a new mapper and client, and the server URL is read at that moment, so a
     * changed portal.url setting applies to the next client.
     */
    public static Retrofit getRetrofit() {
        ObjectMapper mapper = new ObjectMapper()
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return new Retrofit.Builder()
                .baseUrl(MainApplication.GetServerURL() + "APIs/api/")
                .callbackExecutor(MAIN)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create(mapper))
                .build();
    }
}
