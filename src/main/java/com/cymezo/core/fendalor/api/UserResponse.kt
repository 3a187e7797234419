/*
 * Wraps one UserData under a single data property.
 */
package com.cymezo.core.fendalor.api

data class UserResponse(
    val data: UserData
)
