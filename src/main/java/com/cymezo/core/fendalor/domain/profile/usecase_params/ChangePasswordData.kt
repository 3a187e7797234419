/*
 * Holds the current and new password, both defaulting to empty strings.
 */
package com.cymezo.core.fendalor.domain.profile.usecase_params

data class ChangePasswordData(val oldPassword: String = "", val newPassword: String = "")
