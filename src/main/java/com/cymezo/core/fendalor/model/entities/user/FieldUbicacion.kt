package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

/**
 * The first entry's "country" is what paisName reads for "INT" users.
 */
data class FieldUbicacion(
    @SerializedName("und")
    val und: List<HashMap<String, Any>> = listOf()
)
