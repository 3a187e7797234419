/*
 * Gson model of one code: its full text and its expiry as both date and timestamp strings.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

data class Codigo(
    @SerializedName("caducidad_date")
    val caducidadDate: String,

    @SerializedName("caducidad_timestamp")
    val caducidadTimestamp: String,

    @SerializedName("codigo_completo")
    val codigoCompleto: String
)
