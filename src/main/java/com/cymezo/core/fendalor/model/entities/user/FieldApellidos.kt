/*
 * Gson binds the "und" array to a list of generic maps, defaulting to empty.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldApellidos(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
