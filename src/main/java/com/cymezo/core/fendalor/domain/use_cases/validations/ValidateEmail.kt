/*
 * Checks an email in two steps, blank first and then Android's email pattern, and returns a
 * ValidationResult that carries a message only when a check fails.
 */
package com.cymezo.core.fendalor.domain.use_cases.validations

import android.util.Patterns

class ValidateEmail {

    fun execute(email: String): ValidationResult {
        // A string of only spaces counts as blank, so it gets this message instead of the pattern
        // message.
        if(email.isBlank()) {
            return ValidationResult(
                successful = false,
                errorMessage = "The email can't be blank"
            )
        }
        if(!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return ValidationResult(
                successful = false,
                errorMessage = "That's not a valid email"
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
