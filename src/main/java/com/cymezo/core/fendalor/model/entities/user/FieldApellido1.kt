/*
 * Gson fills und from the JSON "und" array of objects, each kept as a raw map.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldApellido1(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
