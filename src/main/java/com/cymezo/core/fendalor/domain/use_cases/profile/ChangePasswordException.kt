/*
 * Carries the service's message when ChangePasswordUseCase gets a result of 0.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

class ChangePasswordException(errorMessage: String) : RuntimeException(errorMessage)
