/*
 * Gson target for an "und" list of maps, which stays empty when the key is absent.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldValidadoSep(
    @SerializedName("und")
    val und: List<HashMap<String, Any>> = listOf()
)
