/*
 * Holds the password-change form state and drives submission in two separate steps. First, onEvent
 * copies each typed field into the state, or on Submit runs the three validators, emitting
 * ValidationEvent.Success on validationEvents only when all of them pass. Second, changePassword
 * sends the stored old and new passwords through changePasswordUseCase via executeCase and records
 * loading, success or error in the state. It does not validate again.
 */
package com.cymezo.core.fendalor.views.perfil

import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.cymezo.core.fendalor.domain.profile.usecase_params.ChangePasswordData
import com.cymezo.core.fendalor.domain.use_cases.profile.ChangePasswordException
import com.cymezo.core.fendalor.domain.use_cases.profile.ChangePasswordUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.domain.use_cases.validations.ValidateOldPassword
import com.cymezo.core.fendalor.domain.use_cases.validations.ValidatePassword
import com.cymezo.core.fendalor.domain.use_cases.validations.ValidateRepeatedPassword
import com.cymezo.core.share.BaseViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * The validators have defaults, so only the executor provider and the use case must be supplied.
 * Only useCaseExecutorProvider is passed on to BaseViewModel.
 */
class CambiarContrasenaViewModel(val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor,
                                 val changePasswordUseCase : ChangePasswordUseCase,
                                 private val validateOldPassword: ValidateOldPassword = ValidateOldPassword(),
                                 private val validatePassword: ValidatePassword = ValidatePassword(),
                                 private val validateRepeatedPassword: ValidateRepeatedPassword = ValidateRepeatedPassword()) : BaseViewModel<RegistrationFormState, Any>(useCaseExecutorProvider) {

    /**
     * Channel() without a capacity is a rendezvous channel: each send suspends until a collector
     * receives it, which is why sends are launched in viewModelScope. receiveAsFlow delivers each
     * event to one collector only.
     */
    private val validationEventChannel = Channel<ValidationEvent>()
    val validationEvents = validationEventChannel.receiveAsFlow()

    override fun initialState(): RegistrationFormState {
        return RegistrationFormState()
    }

    fun onEvent(event: RegistrationFormEvent) {
        when(event) {
            is RegistrationFormEvent.OldPasswordChanged -> {
                updateViewState { viewState.value.copy(oldPassword = event.oldPassword) }
            }
            is RegistrationFormEvent.PasswordChanged -> {
                updateViewState { viewState.value.copy(password = event.password) }
            }
            is RegistrationFormEvent.RepeatedPasswordChanged -> {
                updateViewState { viewState.value.copy(repeatedPassword = event.repeatedPassword) }
            }
            is RegistrationFormEvent. Submit -> {
                submitData()
            }
        }
    }

    private fun submitData() {
        // All three validators always run, so every field gets its result in one pass instead of
        // stopping at the first failure.
        val oldPasswordResult = validateOldPassword.execute(viewState.value.oldPassword)
        val passwordResult = validatePassword.execute(viewState.value.password)
        val repeatedPasswordResult = validateRepeatedPassword.execute(
            password = viewState.value.password,
            repeatedPassword = viewState.value.repeatedPassword
        )

        val hasError = listOf(
            oldPasswordResult,
            passwordResult,
            repeatedPasswordResult).any {
            !it.successful
        }

        if(hasError) {
            // Every field's error is overwritten with its own result's message, including fields
            // that passed, so messages from an earlier submit are replaced.
            updateViewState {
                viewState.value.copy(
                    oldPasswordError = oldPasswordResult.errorMessage,
                    passwordError = passwordResult.errorMessage,
                    repeatedPasswordError = repeatedPasswordResult.errorMessage
                )
            }
            return
        }

        // Success is only emitted here. This method never calls changePassword.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.Success)
        }
    }

    fun changePassword(){

        // Launched separately, so this send may complete after the state updates below.
        viewModelScope.launch {
            validationEventChannel.send(ValidationEvent.None)
        }

        updateViewState {
            viewState.value.copy(isLoading = true)
        }

        // Only the old and new passwords are sent. The repeated password is not part of the
        // request.
        executeCase(
            changePasswordUseCase,
            ChangePasswordData(
                oldPassword = viewState.value.oldPassword,
                newPassword = viewState.value.password
            ),
            onException = {
                if (it is ChangePasswordException){
                    // The parameter is named _ so that it keeps referring to the exception. The
                    // exception's message becomes the old-password field error instead of a toast.
                    updateViewState { _ ->
                        viewState.value.copy(
                            oldPasswordError = it.message,
                            isLoading = false,
                            isSuccess = false
                        )
                    }
                }else{
                    // Any other exception clears loading and is shown as a long toast.
                    updateViewState {
                        viewState.value.copy(
                            isLoading = false,
                            isSuccess = false
                        )
                    }
                    ToastUtils.showLong(it.message)
                }
            },
            onSuccess = {
                updateViewState {
                    viewState.value.copy(
                        isLoading = false,
                        isSuccess = true
                    )
                }
            }
        )

    }

    /**
     * Success marks a form that passed validation. None is sent when changePassword starts.
     */
    sealed class ValidationEvent {
        object Success: ValidationEvent()
        object None: ValidationEvent()
    }

}
