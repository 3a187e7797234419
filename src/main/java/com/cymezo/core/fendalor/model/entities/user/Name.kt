/*
 * Holds the list of predicate strings read from the JSON "predicates" key, empty by default.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class Name(
    @SerializedName("predicates")
    val predicates: List<String> = listOf()
)
