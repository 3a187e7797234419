/*
 * Checks that the repeated password equals the first one and fails with a resource message on any
 * difference.
 */
package com.cymezo.core.fendalor.domain.use_cases.validations

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R

class ValidateRepeatedPassword {

    fun execute(password: String, repeatedPassword: String): ValidationResult {
        // The comparison is by content and case-sensitive, so trailing spaces count, and two empty
        // strings pass.
        if(password != repeatedPassword) {
            return ValidationResult(
                successful = false,
                errorMessage = StringUtils.getString(R.string.ID_4400_invalid_password_match)
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
