/*
 * Gson model whose "und" object defaults to a new Und when the key is missing.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Metatags(
    @SerializedName("und")
    val und: Und = Und()
)
