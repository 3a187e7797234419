/*
 * Rejects passwords shorter than eight characters with a resource message and applies no other
 * rule.
 */
package com.cymezo.core.fendalor.domain.use_cases.validations

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R

class ValidatePassword {

    fun execute(password: String): ValidationResult {
        // Length counts UTF-16 chars, so "abc1234" (7) fails and "12345678" (8) passes.
        if(password.length < 8) {
            return ValidationResult(
                successful = false,
                errorMessage = StringUtils.getString(R.string.ID_4400_invalid_password_lenght)
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
