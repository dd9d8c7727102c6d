/*
 * Builds one shared HTTP stack: an OkHttp client with 30-second timeouts and a logger, a lenient
 * Gson, and a Retrofit ApiService made on first use from both.
 */
package com.brivavio.rider.data.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object RetrofitClient {

    /**
     * The JVM property rider.api.url, read once at object initialisation, overrides the default
     * host.
     */
    private val BASE_URL = System.getProperty("rider.api.url") ?: "https://www.rider-api.example"

    private val loggingInterceptor: HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            // NONE logs nothing, so redacting Authorization only takes effect if the level is
            // raised.
            level = HttpLoggingInterceptor.Level.NONE
            redactHeader("Authorization")
        }

    internal val okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .build()

    internal val gson: Gson = GsonBuilder().setLenient().create()

    /**
     * Retrofit throws here, on first access, if BASE_URL cannot be parsed as a URL.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }
}
