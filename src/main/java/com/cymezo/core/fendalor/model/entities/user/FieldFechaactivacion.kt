/*
 * Gson reads the "und" array into raw maps, defaulting to an empty list.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldFechaactivacion(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
