/*
 * Gson reads the JSON "und" array into a list of string-keyed maps, defaulting to empty.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Field10dartsAndroid(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
