/*
 * Gson model pairing a nullable especialidad string with a non-null tid.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

data class Especialidad(
    @SerializedName("especialidad")
    val especialidad: String?,

    @SerializedName("tid")
    val tid: String
)
