/*
 * Fails only on an empty password and passes everything else, taking the error text from string
 * resources.
 */
package com.cymezo.core.fendalor.domain.use_cases.validations

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R

class ValidateOldPassword {

    fun execute(password: String): ValidationResult {
        // A password of only spaces passes, because only length zero is rejected.
        if(password.length == 0) {
            return ValidationResult(
                successful = false,
                errorMessage = StringUtils.getString(R.string.ID_4400_field_mandatory)
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
