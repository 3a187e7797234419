/*
 * Gson reads the JSON "und" array into untyped maps, or leaves an empty list when the key is
 * absent.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldTipoDeUsuario(
    @SerializedName("und")
    val und: List<HashMap<String, Any>> = listOf()
)
