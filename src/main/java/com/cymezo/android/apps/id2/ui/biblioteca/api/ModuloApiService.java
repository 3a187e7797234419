/*
 * Declares the Retrofit endpoint that posts a document id, phone number and user id as form fields
 * to the document-send path.
 */
package com.cymezo.android.apps.id2.ui.biblioteca.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface ModuloApiService {

    @FormUrlEncoded
    @POST(ModuloApiConstants.URL_SEND_DOCUMENTO_BIBLIOTECA)
    Observable<SendDocumentoBibliotecaResponse> sendDocumentoBiblioteca(@Field("documentId")String documentId, @Field("phoneNumber")String phoneNumber, @Field("uid")String uid);
}
