/*
 * Keeps the JSON "und" array as a list of string-keyed maps.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldColegiadoespana(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
