/*
 * Holds the JSON "und" array as a list of maps, defaulting to an empty list.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Field10dartsIos(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
