/*
 * Wraps the string under the JSON "value" key, which defaults to empty.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Shortlink(
    @SerializedName("value")
    val value: String = ""
)
