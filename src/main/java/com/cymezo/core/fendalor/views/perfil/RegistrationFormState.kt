package com.cymezo.core.fendalor.views.perfil

// State of the change-password form: the three fields, their validation errors and the request's progress.
data class RegistrationFormState(
    val oldPassword: String = "",
    val oldPasswordError: String? = null,
    val password: String = "",
    val passwordError: String? = null,
    val repeatedPassword: String = "",
    val repeatedPasswordError: String? = null,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
)
