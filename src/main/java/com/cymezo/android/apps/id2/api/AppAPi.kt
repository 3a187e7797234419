/*
 * Declares Retrofit suspend endpoints for challenges, notifications and push-token registration.
 * Each call is a form-encoded POST whose full address comes from the @Url argument, so callers
 * build the endpoint themselves. Device and type fields default to android.
 */
package com.cymezo.android.apps.id2.api

import com.cymezo.android.apps.id2.api.responses.NotificationsResponse
import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface AppAPi {

     /* RETOS */


    @POST
    @FormUrlEncoded
    suspend fun getRetos(@Url url:String, @Field("reto_publico_enabled") retosPublicos:String = "0"):List<Challenge>

    @POST
    @FormUrlEncoded
    suspend fun getRetoById(@Url url:String,@Field("id") retoId:Int):Challenge

    /**
     * The reply is typed as Any, so no fixed model class is used to parse it.
     */
    @POST
    @FormUrlEncoded
    suspend fun sendAnswer(@Url url:String,@Field("retoId") retoID:Int, @Field("respuestaId") respuestaId:Int):Any

    /* NOTIFICATIONS */
    @POST
    @FormUrlEncoded
    suspend fun getNotificactions(
        @Url url:String,
        @Field("uid") userUid:String,
        @Field("origen") origen : String,
        @Field("dispositivo") dispositivo:String = "android",
        @Field("from_buzon") fromBuzon:String) :  NotificationsResponse

    /**
     * No return type is declared, so the caller learns only of completion or a thrown error.
     */
    @POST
    @FormUrlEncoded
    suspend fun markAsRead(
        @Url url:String,
        @Field("id_notificacion") idNotificacion:Int,
        @Field("uid") userUid:String,
        @Field("origen") origen : String,
        @Field("dispositivo") dispositivo:String = "android",
        @Field("from_buzon") fromBuzon:Int)

    /* FCM TOKEN */
    @POST
    @FormUrlEncoded
    suspend fun sendFCMToken(@Url url:String,@Field("uid") userUid:String,@Field("token") token:String,@Field("type") type:String = "android"):Unit

}
