/*
 * Lazily builds one shared Retrofit setup and, through create, turns service interfaces such as
 * ApiService into callable clients.
 */
package com.ixlavan.kangxi.api;

import android.content.Context;

import com.ixlavan.kangxi.utils.AppConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit instance for the dictionary server at AppConstants.API_BASE_URL: Gson for the
 * bodies, RxJava 2 Observables for the calls, OkHttp underneath.
 */
public class ApiClient {

    /**
     * volatile so a thread that sees the field non-null also sees the fully built Retrofit.
     */
    private static volatile ApiClient instance;

    private final Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.API_BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from each building a client.
     */
    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Each call returns a new proxy, but all of them share the one Retrofit and its OkHttpClient.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
