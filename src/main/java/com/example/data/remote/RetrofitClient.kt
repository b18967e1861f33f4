package com.example.data.remote

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's two HTTP clients. The base URLs can be changed through the system properties
 * aria.api.url and aria.fonnte.url, which are read on first use.
 */
object RetrofitClient {
    private val moshi = Moshi.Builder().build()
    private val okHttp = OkHttpClient()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttp)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    val ariaApi: AriaApiService by lazy {
        retrofit(System.getProperty("aria.api.url") ?: AriaApiService.BASE_API_URL).create(AriaApiService::class.java)
    }

    val fonnteApi: FonnteApiService by lazy {
        retrofit(System.getProperty("aria.fonnte.url") ?: "https://api.fonnte.com/").create(FonnteApiService::class.java)
    }
}
