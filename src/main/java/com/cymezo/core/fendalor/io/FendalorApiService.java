/*
 * Declares the two form-encoded POST endpoints that FendalorApiAdapter turns into services. Each
 * method returns an Observable of the reply body, decoded by Gson.
 */
package com.cymezo.core.fendalor.io;

import com.cymezo.core.fendalor.io.entities.BannerResponse;
import com.cymezo.core.fendalor.io.entities.VersionResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface FendalorApiService {

    /**
     * The version query parameter stays in the path, while the three arguments go in the form body
     * under the ApiConstants keys.
     */
    @FormUrlEncoded
    @POST(ApiConstants.URL_VERSION_DB)
    Observable<VersionResponse> getVersionPlus(@Field(ApiConstants.PARAM_APP) String app, @Field(ApiConstants.PARAM_VERSION_APP) String versionApp, @Field(ApiConstants.PARAM_VERSION_DB) String versionDb);

    /**
     * This path is an absolute URL, so Retrofit sends the request to that host whatever base URL
     * the building Retrofit was given.
     */
    @FormUrlEncoded
    @POST("https://ads.service.example/www/delivery/ws/get_banner.php")
    Observable<BannerResponse> getBanner(
            @Field(ApiConstants.PARAM_ADS_AFFILIATE) String affiliate_name,
            @Field(ApiConstants.PARAM_ADS_ZONE) String zone_name,
            @Field(ApiConstants.PARAM_ADS_UID) String uid,
            @Field(ApiConstants.PARAM_ADS_OS) String os,
            @Field(ApiConstants.PARAM_ADS_WIDTH) String w
    );

}
