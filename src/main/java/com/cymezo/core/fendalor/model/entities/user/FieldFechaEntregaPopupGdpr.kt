/*
 * Wraps the JSON "und" array as string-keyed maps, defaulting to an empty list.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class FieldFechaEntregaPopupGdpr(
    @SerializedName("und")
    val und: List<HashMap<String,Any>> = emptyList()
)
