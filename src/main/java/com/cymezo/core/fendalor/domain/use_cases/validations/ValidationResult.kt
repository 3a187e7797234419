/*
 * errorMessage defaults to null, which the validators leave on success.
 */
package com.cymezo.core.fendalor.domain.use_cases.validations

data class ValidationResult(
    val successful: Boolean,
    val errorMessage: String? = null
)
