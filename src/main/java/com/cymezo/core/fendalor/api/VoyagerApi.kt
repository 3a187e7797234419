/*
 * Declares Retrofit suspend endpoints: a feed fetch at a caller-given URL with per-call headers, a
 * user fetch and a form-encoded share resolution.
 */
package com.cymezo.core.fendalor.api

import com.cymezo.core.fendalor.data.remote.FeedResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface VoyagerApi {
    /**
     * Callers supply both the target URL and every request header.
     */
    @GET
    suspend fun getFeed(
        @Url url: String,
        @HeaderMap headers: Map<String, String>
    ): FeedResponse

    @GET
    suspend fun getUser(
        @Url url: String = "/api/user"
    ): UserResponse

    /**
     * Posts four form fields and declares no return value.
     */
    @FormUrlEncoded
    @POST
    suspend fun resolveSessionShareRequest(
        @Url url: String = "/api/user/resolve-session-share-request",
        @Field("id") id: String,
        @Field("expires") expires: Int,
        @Field("signature") signature: String,
        @Field("action") action: String
    )
}
