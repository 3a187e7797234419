/*
 * Wraps a single "value" string for Gson, which is empty when the key is absent.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class ImageSrc(
    @SerializedName("value")
    val value: String = ""
)
