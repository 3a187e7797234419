/*
 * Declares Retrofit calls for the backend; every call is a POST to a full URL passed at call time,
 * so callers choose the endpoint. Most send form-encoded fields. FieldMap methods send a
 * caller-built map, uploadPhoto sends one multipart part and sendTrazaPalabraSponsorizada sends a
 * converted request body. As suspend functions with a body type, they throw on non-2xx responses
 * instead of returning null. Parameters with defaults fill their fields when omitted.
 */
package com.cymezo.core.fendalor.api

import com.cymezo.core.fendalor.api.reponses.GetPerfilResponse
import com.cymezo.core.fendalor.api.reponses.HerramienasRespose
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse
import com.cymezo.core.fendalor.api.reponses.VersionDbResponse
import com.cymezo.core.fendalor.api.request.EsponsorizadosTracks
import com.cymezo.core.fendalor.api.responses.AppVersion
import com.cymezo.core.fendalor.data.remote.ChangePasswordResponse
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.model.entities.notas.ApiNota
import com.cymezo.core.fendalor.model.entities.user.LoginResponse
import com.google.gson.JsonObject

import java.util.ArrayList

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface CoreApi {

    /**
     * Omitted arguments send the fixed versionapp and app values.
     */
    @FormUrlEncoded
    @POST
    suspend fun syncHerramientas(
        @Url url: String,
        @Field("versionapp") version: String = "2.8.4",
        @Field("app") appName: String = "android_espana_gratuita",
    ): HerramienasRespose

    @FormUrlEncoded
    @POST
    suspend fun syncPatrocinadores(
        @Url url: String,
        @Field("usermail") usermail: String,
        @Field("password") password: String
    ): PatrocinadoresResponse


    @FormUrlEncoded
    @POST
    suspend fun updateUiVersion(@Url url: String, @Field("ui_version") string: String): Any

    /**
     * Each map entry becomes one form field, so the caller picks the keys.
     */
    @FormUrlEncoded
    @POST
    suspend fun setEspecialidadPrincipal(@Url url: String, @FieldMap principal: Map<String, String>): Any

    /**
     * Sends no fields or body; only the URL identifies the request.
     */
    @POST
    suspend fun logOut(@Url url: String): Any

    @FormUrlEncoded
    @POST
    suspend fun setIntereses(@Url url: String, @FieldMap especialidades: Map<String, String>): Any

    @FormUrlEncoded
    @POST
    suspend fun getEspecialidadesTipoUsuario(
        @Url url: String,
        @Field("country") country: String,
        @Field("tipo_usuario") tipoUsuario: String
    ): List<Especialidad>


    /**
     * The field names decide what is sent: the country argument fills hash and tipoUsuario fills
     * version, and both have defaults.
     */
    @FormUrlEncoded
    @POST
    suspend fun getIntereses(
        @Url url: String,
        @Field("hash") country: String = "YOUR_API_HASH",
        @Field("version") tipoUsuario: String ="166"
    ): List<Especialidad>

    /**
     * Has no return type, so only success or a thrown error reaches the caller.
     */
    @FormUrlEncoded
    @POST
    suspend fun doRestBookmarkFavoritos(@Url url: String, @Field("nid") nid: String, @Field("type") type: String, @Field("uid") uid: String)

    @FormUrlEncoded
    @POST
    suspend fun getFavoritos(@Url url: String, @Field("usermail") usermail: String, @Field("password") password: String): ArrayList<Favorito>

    @FormUrlEncoded
    @POST
    suspend fun docAlertMarkAsRead(@Url url: String, @Field("nid") id: Int)

    @FormUrlEncoded
    @POST
    suspend fun getDocAlert(@Url url: String, @Field("nid") idAlerta: Int): DocAlert

    @FormUrlEncoded
    @POST
    suspend fun getDbVersion(@Url url: String, @Field("app") app: String, @Field("versionapp") versionapp: String, @Field("versiondb") versiondb: String): AppVersion

    /**
     * The tracks object is serialized by the converter set on this Retrofit instance, not
     * form-encoded.
     */
    @POST
    suspend fun sendTrazaPalabraSponsorizada(@Url url: String, @Body tracks: EsponsorizadosTracks): Any

    @FormUrlEncoded
    @POST
    suspend fun syncDocAclert(@Url url: String, @Field("usermail") usermail: String, @Field("password") password: String, @Field("uid") uid: String ):ArrayList<DocAlert>

    @POST
    suspend fun getNotas(@Url url:String): List<ApiNota>

    /**
     * A null uid is left out of the form; image_style and limit take their defaults when omitted.
     */
    @FormUrlEncoded
    @POST
    suspend fun getUserDocAlert(@Url url:String, @Field("uid")uid:String? = null, @Field("usermail")usermail:String, @Field("password")password:String,@Field("image_style")image_style:String = "noticias_miniatura", @Field("limit")limit:Int=200):ArrayList<DocAlert>

    /**
     * The image_style argument is sent as the date field, as a Long.
     */
    @FormUrlEncoded
    @POST
    suspend fun getLastDocAlerts(@Url url:String, @Field("usermail")usermail:String, @Field("password")password:String, @Field("date")image_style:Long, @Field("limit")limit:Int=200):ArrayList<DocAlert>

    @FormUrlEncoded
    @POST
    suspend fun changePassword(@Url url: String, @Field("newPassword")newPassword: String,
                               @Field("actualPassword")actualPassword:String): ChangePasswordResponse

    @FormUrlEncoded
    @POST
    suspend fun relogin(@Url url:String, @Field("username")userName:String, @Field("password")pass:String): LoginResponse

    /**
     * uuid is left out when null, and app_gdpr sends 1 by default.
     */
    @FormUrlEncoded
    @POST
    suspend fun getPerfil(@Url url: String, @Field("uid")uuid:String?=null,  @Field("app_gdpr")app_gdpr:String="1"): GetPerfilResponse

    @FormUrlEncoded
    @POST
    suspend fun getBdUpdate(@Url url: String, @Field("app") app: String, @Field("versionapp")versionapp: String, @Field("versiondb")versiondb: String): VersionDbResponse

    @FormUrlEncoded
    @POST
    suspend fun createNote(@Url url: String, @Field("content_type")contentType:String, @Field("content_id")contentId:Long, @Field("texto")texto:String)

    /**
     * The part must carry its own name and filename, since the annotation gives no part name.
     */
    @Multipart
    @POST
    suspend fun uploadPhoto(@Url url:String, @Part file: MultipartBody.Part): JsonObject

    @FormUrlEncoded
    @POST
    suspend fun addPromoCode(@Url url: String, @Field("codigoPromocional")value: String): JsonObject

}
