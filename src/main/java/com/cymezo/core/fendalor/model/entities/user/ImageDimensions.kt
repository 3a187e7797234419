/*
 * Keeps "height" and "width" as strings just as the JSON gives them, and empty if absent.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class ImageDimensions(
    @SerializedName("height")
    val height: String = "",
    @SerializedName("width")
    val width: String = ""
)
