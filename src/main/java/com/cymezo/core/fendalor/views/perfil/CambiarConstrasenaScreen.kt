/*
 * Builds the change-password screen, which collects the current password, a new one and its
 * confirmation, and passes every edit to CambiarContrasenaViewModel as a RegistrationFormEvent.
 * Submitting, from the keyboard's Send action or the bottom button, sends Submit; the view model
 * answers on validationEvents, and a Success there is what calls changePassword. The screen then
 * follows viewState: isLoading shows a loading dialog, and isSuccess shows a notice whose buttons
 * both call onCancel and logs an analytics event. On entry the screen sets the host toolbar
 * through onCompose and logs a screen view.
 */
package com.cymezo.core.fendalor.views.perfil

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.share.PrimaryButton
import com.fendalor.uicomponents.share.SimpleOutlineTextFiel
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt
import org.koin.androidx.compose.koinViewModel

/**
 * onCompose hands an AppState to the caller so it can set up the shared toolbar and navigation;
 * onCancel is how the screen is left after a successful change and does nothing by default; the
 * view model comes from Koin unless one is passed in.
 */
@Composable
fun CambiarCOntrasenaScreen(
    onCompose: (AppState) -> Unit,
    onCancel: () -> Unit = {},
    model: CambiarContrasenaViewModel = koinViewModel(),
) {
    // The context is captured here because the effects below run outside composition and need it
    // to build AnalyticsTracks.
    val context = LocalContext.current
    // Keyed on Unit, this runs once each time the screen enters composition, not on recomposition,
    // so the toolbar setup and the screen-view event are not repeated while the user types.
    LaunchedEffect(key1 = Unit, block = {
        onCompose.invoke(
            AppState(
                toolbarTile = StringUtils.getString(com.cymezo.core.fendalor.R.string.ID_4400_contrasena),
                showLogo = false,
                showBack = true,
                showToolbar = true,
                showBottomNav = false
            )
        )
        AnalyticsTracks(context).logEvent(LogEvent.ProfileEditPasswordScreenView())
    })
    // This default DialogState is never changed itself; it only serves as the base that the
    // success dialog copies.
    val dialogState = remember { mutableStateOf(DialogState()) }
    // The controller can be null when no software keyboard is available, so it is only used
    // through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        containerColor = backgroundBaseALt
    ) {
        // Collecting with the lifecycle stops updates while the screen is not at least started,
        // and each read of state.value makes this block recompose when the state changes.
        val state = model.viewState.collectAsStateWithLifecycle()
        // None is used as the first value so that the effect below sees a non-Success key before
        // the view model has emitted anything.
        val validationEvents = model.validationEvents.collectAsStateWithLifecycle(
            initialValue = CambiarContrasenaViewModel.ValidationEvent.None
        )

        Box(modifier = Modifier.fillMaxSize()) {
            // The column scrolls and fills the Box, while the save button is laid over it at the
            // bottom, so the content can pass under the button.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())) {
                Text(
                    text = stringResource(com.cymezo.core.fendalor.R.string.ID_4400_nueva_contrasena),
                    modifier = Modifier.padding(16.dp),
                    color = contentMid,
                    style = midAlt.titleSmall
                )

                // A field counts as in error whenever its error string is non-null, and orEmpty
                // turns a null error into empty text; ImeAction.Next moves focus on to the next
                // field.
                SimpleOutlineTextFiel(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    label = stringResource(com.cymezo.core.fendalor.R.string.ID_4100_contrasena_actual),
                    isError = state.value.oldPasswordError != null,
                    onValueChange = {
                        model.onEvent(RegistrationFormEvent.OldPasswordChanged(it))
                    },
                    keyboardOptions =
                    KeyboardOptions(
                        keyboardType =
                        KeyboardType.Password,
                        imeAction =
                        ImeAction.Next
                    ),
                    isPassword = true,
                    errorText = state.value.oldPasswordError.orEmpty(),
                )

                Spacer(Modifier.height(20.dp))
                // Typing here sends PasswordChanged, so the new password is kept in the view model
                // rather than in this composable.
                SimpleOutlineTextFiel(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    label = stringResource(com.cymezo.core.fendalor.R.string.ID_4100_contrasena_nueva),
                    isError = state.value.passwordError != null,
                    onValueChange = {
                        model.onEvent(RegistrationFormEvent.PasswordChanged(it))
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Next
                    ),
                    isPassword = true,
                    errorText = state.value.passwordError.orEmpty()
                )

                Spacer(Modifier.height(1.dp))
                // The Send action hides the keyboard first and then sends the same Submit event as
                // the save button, so both paths go through the same validation.
                SimpleOutlineTextFiel(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    label = stringResource(com.cymezo.core.fendalor.R.string.ID_4100_verificar_contrasena_nueva),
                    isError = state.value.repeatedPasswordError != null,
                    onValueChange = {
                        model.onEvent(RegistrationFormEvent.RepeatedPasswordChanged(it))
                    },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                        imeAction = ImeAction.Send
                    ),
                    isPassword = true,
                    errorText = state.value.repeatedPasswordError.orEmpty(),
                    keyboardActions = KeyboardActions(
                        onSend = {
                            keyboardController?.hide()
                            model.onEvent(RegistrationFormEvent.Submit)
                        }
                    ),
                )
                
                // This tall spacer lets the last field scroll clear of the button placed over the
                // bottom of the column.
                Spacer(Modifier.height(140.dp))
            }

            // Aligned to the bottom centre of the Box, the button stays in place while the fields
            // scroll behind it.
            PrimaryButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                text = stringResource(com.cymezo.core.fendalor.R.string.ID_4400_guardar),
            ) {
                model.onEvent(RegistrationFormEvent.Submit)
            }

            // A successful form validation triggers the actual password change
            LaunchedEffect(key1 = validationEvents.value) {
                // Only a Success event starts the change; None or any other validation event
                // leaves the form as it is, showing whatever field errors the state holds.
                if (validationEvents.value is CambiarContrasenaViewModel.ValidationEvent.Success) {
                    model.changePassword()
                }
            }

            if (state.value.isLoading) {
                // The loading dialog is shown for as long as isLoading stays true and goes away
                // once the view model clears the flag.
                LoadingDialog()
            }

            if (state.value.isSuccess) {
                // Both texts are read through StringUtils rather than stringResource, so they come
                // from the app's resources outside the Compose resource lookup.
                val title = StringUtils.getString(
                    com.cymezo.core.fendalor.R.string.ID_4100_aviso
                )
                val message = StringUtils.getString(
                    com.cymezo.core.fendalor.R.string.ID_4100_contrasena_cambiada
                )
                // The remembered default state is copied on each recomposition. The dialog stays up
                // for as long as isSuccess is true.
                BaseDialog(
                    state = dialogState.value.copy(
                        caption = title,
                        text = message,
                        onConfirm = {
                            onCancel.invoke()
                        },
                        onCancel = {
                            onCancel.invoke()
                        }
                    )
                )
            }
            // Keyed on isSuccess, this effect runs again each time the flag flips. It also
            // runs on first composition, when the flag can be false, so the check inside keeps the
            // success event to the true case only.
            LaunchedEffect(key1 = state.value.isSuccess) {
                if (state.value.isSuccess) {
                    AnalyticsTracks(context).logEvent(
                        LogEvent.ProfileEditPasswordEvent()
                    )
                }
            }
        }       
    }
}
