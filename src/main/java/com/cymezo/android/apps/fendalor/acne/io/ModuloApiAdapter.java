/*
 * Builds one shared Retrofit client for the module web API on first use and exposes static
 * wrappers for its three calls. The first access takes the OkHttpClient from Koin, adds Gson
 * conversion and RxJava Observable call adapters, and caches the generated ModuloApiService until
 * clearApiServiceInstance drops it.
 */
package com.cymezo.android.apps.fendalor.acne.io;

import com.cymezo.android.apps.fendalor.acne.io.model.BannerCabecera;
import com.cymezo.android.apps.fendalor.acne.io.model.MailResponse;
import com.cymezo.android.apps.fendalor.acne.io.model.RespuestasExpertas;

import java.util.List;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ModuloApiAdapter {

    /**
     * Null until the first getApiServiceInstance call and again after clearApiServiceInstance.
     */
    private static ModuloApiService API_SERVICE;

    public static ModuloApiService getApiServiceInstance() {
        if (API_SERVICE == null) {
            // Koin must already be started with an OkHttpClient definition, otherwise this lookup
            // throws.
            OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);
            Retrofit adapter = new Retrofit.Builder()
                    .baseUrl("https://ws.module-api.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
            API_SERVICE = adapter.create(ModuloApiService.class);
        }
        return API_SERVICE;

    }

    /**
     * The next getApiServiceInstance call then rebuilds the service with whatever OkHttpClient
     * Koin supplies at that time.
     */
    public static void clearApiServiceInstance() {
        API_SERVICE = null;
    }

    /**
     * Each wrapper returns the Observable unchanged; with the RxJava call adapter the request runs
     * when it is subscribed.
     */
    public static Observable<BannerCabecera> getCabeceraModulo(String usuario, String contrasena, String modulo, String estiloImagen) {
        return getApiServiceInstance().getCabeceraModulo(usuario, contrasena, modulo, estiloImagen);

    }

    public static Observable<List<RespuestasExpertas>> getRespuestasExpertas(String usuario, String contrasena, String modulo) {
        return getApiServiceInstance().getRespuestasExpertas(usuario, contrasena, modulo);

    }

    public static Observable<MailResponse> sendDocumento(String usuario, String contrasena, String modulo, int id, String destination) {
        return getApiServiceInstance().sendDocumento(usuario, contrasena, modulo, id, destination);

    }


}
