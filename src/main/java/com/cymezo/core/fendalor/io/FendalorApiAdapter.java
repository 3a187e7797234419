/*
 * Creates Retrofit services for two hosts, a main web-service host and an ads host. It exposes
 * static wrappers that turn version checks and banner requests into RxJava Observables.
 * getVersionPlus and getBanner each fetch their service instance, building it on first use, and
 * pass their arguments through unchanged. The returned Observable sends the request when it is
 * subscribed.
 */
package com.cymezo.core.fendalor.io;

import com.cymezo.core.fendalor.io.entities.BannerResponse;
import com.cymezo.core.fendalor.io.entities.VersionResponse;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

import rx.Observable;

/**
 * Holds two lazily built Retrofit services that share the OkHttpClient from Koin. Both decode
 * replies with Gson.
 */
public class FendalorApiAdapter {

    /**
     * Null until the first getApiServiceInstance call and again after clearApiServiceInstance.
     * Because the field is static, the whole process shares one instance.
     */
    private static FendalorApiService API_SERVICE = null;
    private static FendalorApiService ADS_API_SERVICE = null;

    public static FendalorApiService getApiServiceInstance() {
        if (API_SERVICE == null) {
            OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://ws.service.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            // Relative paths on FendalorApiService methods, such as the version path, resolve
            // against the base URL set above.
            API_SERVICE = retrofit.create(FendalorApiService.class);
        }
        return API_SERVICE;
    }

    /**
     * Builds a second service from the same interface as the main instance; in the shown code only
     * the base URL differs.
     */
    public static FendalorApiService getAddsApiServiceInstance() {
        if (ADS_API_SERVICE == null) {
            OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl("https://ads.service.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();

            ADS_API_SERVICE = retrofit.create(FendalorApiService.class);
        }
        return ADS_API_SERVICE;
    }

    /**
     * Drops only the main instance, so the next getApiServiceInstance call builds a new Retrofit
     * and fetches the OkHttpClient from Koin again. The ads instance stays cached.
     */
    public static void clearApiServiceInstance() {
        API_SERVICE = null;
    }

    /**
     * The three arguments are posted as the form fields app, versionapp and versiondb.
     */
    public static Observable<VersionResponse> getVersionPlus(String app, String version, String versionDb) {
        return getApiServiceInstance().getVersionPlus(app, version, versionDb);
    }

    /**
     * Goes through the ads instance, so the banner reply is parsed by its Gson converter.
     */
    public static Observable<BannerResponse> getBanner(String affiliate_name, String zone_name, String uid, String os, String w) {
        return getAddsApiServiceInstance().getBanner(affiliate_name, zone_name, uid, os, w);
    }
}
