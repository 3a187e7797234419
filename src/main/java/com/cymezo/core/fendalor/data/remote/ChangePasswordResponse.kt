/*
 * Pairs a message string with an integer result value, with no logic.
 */
package com.cymezo.core.fendalor.data.remote

data class ChangePasswordResponse(
    val message: String,
    val result: Int
)
