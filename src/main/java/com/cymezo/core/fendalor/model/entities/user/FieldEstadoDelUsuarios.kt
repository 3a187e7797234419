/*
 * Holds the "und" JSON array, with each element kept as an untyped map.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldEstadoDelUsuarios(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
