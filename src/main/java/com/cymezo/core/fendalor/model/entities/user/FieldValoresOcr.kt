/*
 * Holds the "und" entries as string-keyed maps, and stays empty when Gson finds no key.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldValoresOcr(
    @SerializedName("und")
    val und: List<HashMap<String, Any>> = listOf()
)
