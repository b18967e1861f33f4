package com.example.data.remote

import com.example.data.model.FonnteResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Fonnte's WhatsApp send API: the account token goes in the Authorization header.
 */
interface FonnteApiService {

    @FormUrlEncoded
    @POST("send")
    suspend fun send(
        @Header("Authorization") token: String,
        @Field("target") target: String,
        @Field("message") message: String
    ): Response<FonnteResponse>
}
