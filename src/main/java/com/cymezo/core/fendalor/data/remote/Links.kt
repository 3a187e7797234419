/*
 * Holds the next and self link strings, both declared non-null.
 */
package com.cymezo.core.fendalor.data.remote

data class Links(
    val next: String,
    val self: String
)
