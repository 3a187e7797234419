/*
 * Nests a Value object under the JSON "value" key, defaulting to a fresh instance.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Robots(
    @SerializedName("value")
    val value: Value = Value()
)
