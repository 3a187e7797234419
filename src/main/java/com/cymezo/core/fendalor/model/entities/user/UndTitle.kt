/*
 * Holds two mutable, nullable strings with no defaults, so callers must pass both.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class UndTitle(
    var value: String?,
    @SerializedName("default")
    var default: String?,
)
