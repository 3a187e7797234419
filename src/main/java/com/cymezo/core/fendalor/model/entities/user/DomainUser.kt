/*
 * Gson maps the JSON key "2" into x2, which defaults to an empty string.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class DomainUser(
    @SerializedName("2")
    val x2: String = ""
)
