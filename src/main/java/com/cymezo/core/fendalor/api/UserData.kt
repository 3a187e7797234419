/*
 * Holds a user's id, first name, optional feature flags and an untyped map.
 */
package com.cymezo.core.fendalor.api

data class UserData(
    val id: Int,
    val first_name: String,
     val feature_flags: Map<String, Boolean>?,
    val didomi_user: Map<String, Any>
)
