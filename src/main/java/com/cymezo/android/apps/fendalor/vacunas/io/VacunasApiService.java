/*
 * Declares the module's Retrofit endpoints as form-encoded POSTs that return RxJava Observables.
 * Paths and field names come from VacunasApiConstants, and VacunasApiAdapter builds the
 * implementation.
 */
package com.cymezo.android.apps.fendalor.vacunas.io;

import com.cymezo.android.apps.fendalor.vacunas.io.model.BannerCabecera;
import com.cymezo.core.fendalor.io.entities.VersionResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * REST API access points for VacunasApiService
 */
public interface VacunasApiService {

    /**
     * The path already carries a query parameter, so that value travels in the URL while app,
     * versionapp and versiondb travel in the form body.
     */
    @SuppressWarnings("unused")
    @FormUrlEncoded
    @POST(VacunasApiConstants.URL_VERSION_PLUS)
    Observable<VersionResponse> getVersionPlus(@Field(VacunasApiConstants.PARAM_APP) String app, @Field(VacunasApiConstants.PARAM_VERSION_APP) String versionApp, @Field(VacunasApiConstants.PARAM_VERSION_DB) String versionDB);

    /**
     * Sends the user's mail and password as form fields together with the module and image style;
     * the response body is converted to BannerCabecera.
     */
    @SuppressWarnings("unused")
    @FormUrlEncoded
    @POST(VacunasApiConstants.URL_BANNER_CABECERA)
    Observable<BannerCabecera> getCabeceraModulo(@Field(VacunasApiConstants.PARAM_USER) String usermail, @Field(VacunasApiConstants.PARAM_PASS) String password, @Field(VacunasApiConstants.PARAM_MODULE) String module, @Field(VacunasApiConstants.PARAM_IMG_STYLE) String image_style);

}
