/*
 * Gson model of a promotional code, its activation date, a sponsor type, and a mobile-app popup's
 * title and content; all five are declared non-null strings.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

data class CodigosUsuario(
    @SerializedName("app_mobile_popup_content")
    val appMobilePopupContent: String,

    @SerializedName("app_mobile_popup_title")
    val appMobilePopupTitle: String,

    @SerializedName("codigo_promocional")
    val codigoPromocional: String,

    @SerializedName("fecha_activacion")
    val fechaActivacion: String,

    @SerializedName("tipo_patrocinador")
    val tipoPatrocinador: String
)
