/*
 * Holds the two strings found under the JSON "default" and "value" keys, both empty by default.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Title(
    @SerializedName("default")
    val default: String = "",
    @SerializedName("value")
    val value: String = ""
)
