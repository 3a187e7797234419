/*
 * Same "und" list-of-maps shape, parsed by Gson, with an empty list when the key is missing.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldTratamiento(
    @SerializedName("und")
    val und: List<HashMap<String, Any>> = listOf()
)
