/*
 * Lazily builds one Retrofit client for ModuloApiService and exposes the document-send call
 * through it. The first call to getApiServiceInstance takes the OkHttpClient from Koin, so Koin
 * must already be started by then. Later calls reuse the cached service.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.api;

import okhttp3.OkHttpClient;

import org.koin.java.KoinJavaComponent;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

public class ModuloApiAdapter {

    private static ModuloApiService API_SERVICE;

    public static ModuloApiService getApiServiceInstance() {
        if (API_SERVICE == null) {
            OkHttpClient okHttpClient = KoinJavaComponent.get(OkHttpClient.class);
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.library.example")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(okHttpClient)
                    .build();
            API_SERVICE = retrofit.create(ModuloApiService.class);
        }
        return API_SERVICE;
    }

    /**
     * Returns the Observable as built by the RxJava call adapter; no request is made until the
     * caller subscribes.
     */
    public static Observable<SendDocumentoBibliotecaResponse> sendDocumentoBiblioteca(String documentId, String numberPhone, String uid) {
        return getApiServiceInstance().sendDocumentoBiblioteca(documentId, numberPhone, uid);
    }
}
