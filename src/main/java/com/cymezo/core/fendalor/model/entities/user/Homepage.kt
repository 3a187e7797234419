/*
 * Gson model pairing a "type" string with its "predicates" list, where missing keys default to
 * empty.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Homepage(
    @SerializedName("predicates")
    val predicates: List<String> = listOf(),
    @SerializedName("type")
    val type: String = ""
)
