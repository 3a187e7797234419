/*
 * Wraps the "und" JSON array as untyped maps, defaulting to an empty list.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldApellido2(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
