package com.cymezo.core.fendalor.model.entities.user

/**
 * Both fields are nullable and mutable with no defaults, so callers pass them.
 */
data class UndTitle(
    var value: String?,
    var defautl: String?,
)
