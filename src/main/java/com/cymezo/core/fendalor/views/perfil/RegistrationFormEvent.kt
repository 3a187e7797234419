package com.cymezo.core.fendalor.views.perfil

// What the change-password form reports to its view model.
sealed class RegistrationFormEvent {
    data class OldPasswordChanged(val oldPassword: String) : RegistrationFormEvent()
    data class PasswordChanged(val password: String) : RegistrationFormEvent()
    data class RepeatedPasswordChanged(val repeatedPassword: String) : RegistrationFormEvent()
    object Submit : RegistrationFormEvent()
}
