/*
 * Groups homepage, name and rdftype data, with each part defaulting to an empty instance or an
 * empty list, so a new mapping never holds null parts.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.google.gson.annotations.SerializedName

data class RdfMapping(
    @SerializedName("homepage")
    val homepage: Homepage = Homepage(),
    @SerializedName("name")
    val name: Name = Name(),
    @SerializedName("rdftype")
    val rdftype: List<String> = listOf()
)
