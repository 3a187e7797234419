/*
 * Maps the JSON keys "2" and "47" to string fields that default to empty.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Roles(
    @SerializedName("2")
    val x2: String = "",
    @SerializedName("47")
    val x47: String = ""
)
