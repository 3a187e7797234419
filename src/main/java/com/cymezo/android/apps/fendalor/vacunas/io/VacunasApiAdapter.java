/*
 * Lazily builds one Retrofit implementation of VacunasApiService and caches it in a static field.
 * The build uses the OkHttpClient resolved from Koin, Gson for response conversion and the RxJava
 * adapter, so calls return Observables. The static wrappers forward to that cached service.
 * clearApiServiceInstance drops it, so the next call builds a fresh one with whatever client Koin
 * then returns.
 */
package com.cymezo.android.apps.fendalor.vacunas.io;

import com.cymezo.android.apps.fendalor.vacunas.io.model.BannerCabecera;
import com.cymezo.core.fendalor.io.entities.VersionResponse;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * Singleton class to manage the retrofit instance which will be shared across the application.
 */
public class VacunasApiAdapter {

    private static VacunasApiService API_SERVICE;

    /**
     * Get the {@link VacunasApiService} to be used to call the API methods.
     *
     * @return The retrofit api service interface
     */
    public static VacunasApiService getApiServiceInstance() {
        // Built only when the cache is empty: on first use or after clearApiServiceInstance.
        if (API_SERVICE == null) {
            OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);
            API_SERVICE = new Retrofit.Builder()
                    .baseUrl("https://api.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build().create(VacunasApiService.class);
        }
        return API_SERVICE;
    }

    public static void clearApiServiceInstance() {
        API_SERVICE = null;
    }

    /**
     * Returns a cold Observable; the HTTP request runs on subscription, not when this method
     * returns.
     */
    public static Observable<BannerCabecera> getCabeceraModulo(String usermail, String password, String module, String imageStyle) {
        return getApiServiceInstance().getCabeceraModulo(usermail, password, module, imageStyle);
    }

    public static Observable<VersionResponse> getVersionPlus(String app, String versionapp, String versiondb) {
        return getApiServiceInstance().getVersionPlus(app, versionapp, versiondb);
    }
}
