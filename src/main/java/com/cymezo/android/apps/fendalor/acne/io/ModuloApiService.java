/*
 * Retrofit interface for three form-encoded POST endpoints of the module API. Each method sends
 * the user mail, password and module name as form fields and returns an RxJava Observable filled
 * by Gson from the JSON response; ModuloApiAdapter creates the implementation.
 */
package com.cymezo.android.apps.fendalor.acne.io;

import com.cymezo.android.apps.fendalor.acne.io.model.BannerCabecera;
import com.cymezo.android.apps.fendalor.acne.io.model.MailResponse;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ModuloApiService {

    /**
     * The int id is sent as its decimal text, e.g. 42 becomes id=42, together with the destination
     * field.
     */
    @FormUrlEncoded
    @POST(ModuloApiConstants.URL_SEND_DOCUMENTO)
    Observable<MailResponse> sendDocumento(
            @Field(ModuloApiConstants.PARAM_USER) String usuario,
            @Field(ModuloApiConstants.PARAM_PASS) String contrasena,
            @Field(ModuloApiConstants.PARAM_MODULE) String modulo,
            @Field(ModuloApiConstants.PARAM_ID) int id,
            @Field(ModuloApiConstants.PARAM_DESTINATION) String destination
    );

    /**
     * Adds the image_style field to the three common fields.
     */
    @FormUrlEncoded
    @POST(ModuloApiConstants.URL_BANNER_CABECERA)
    Observable<BannerCabecera> getCabeceraModulo(
            @Field(ModuloApiConstants.PARAM_USER) String usuario,
            @Field(ModuloApiConstants.PARAM_PASS) String contrasena,
            @Field(ModuloApiConstants.PARAM_MODULE) String modulo,
            @Field(ModuloApiConstants.PARAM_IMG_STYLE) String estiloImagen
    );

    /**
     * The response body must be a JSON array, which Gson maps to the list.
     */
    @FormUrlEncoded
    @POST(ModuloApiConstants.URL_RESPUESTAS_EXPERTAS)
    Observable<List<RespuestasExpertas>> getRespuestasExpertas(
            @Field(ModuloApiConstants.PARAM_USER) String usuario,
            @Field(ModuloApiConstants.PARAM_PASS) String contrasena,
            @Field(ModuloApiConstants.PARAM_MODULE) String modulo
    );
}
