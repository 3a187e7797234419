/*
 * Renders a single logout entry that asks for confirmation before logging out. A click writes the
 * dialog's texts and callbacks into the shared dialogState, then sets showDialogSession, so
 * whatever observes those two states shows the prompt. Confirming or cancelling clears that flag
 * again.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.LightModeSettings
import com.fendalor.uicomponents.theme_compose.ThemeViewModel

internal class LogoutSectionItem(
    private val profileScreenViewModel: ProfileScreenViewModel,
    private val themeViewModel: ThemeViewModel,
    private val dialogState: MutableState<DialogState>,
    private val showDialogSession: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val ic_logout = R.drawable.ic_logout
        // Remembered against both view models, so the same click lambda survives recompositions
        // and is rebuilt only when either view model instance changes.
        val onClickLogout = remember(profileScreenViewModel, themeViewModel) {
            {
                // Copying keeps any dialog fields not set here. The dialog is flagged through
                // showDialogSession afterwards. Accepting logs out,
                // clears the flag and resets the theme to light.
                dialogState.value = dialogState.value.copy(
                    caption = StringUtils.getString(R.string.ID_4100_aviso),
                    text = StringUtils.getString(R.string.ID_0510_desea_cerrar_sesion),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    cancelButtonText = StringUtils.getString(R.string.ID_0000_cancelar),
                    onConfirm = {
                        profileScreenViewModel.logOut()
                        showDialogSession.value = false
                        themeViewModel.setThemeMode(LightModeSettings.Value.LIGHT)
                    },
                    onCancel = { showDialogSession.value = false },
                )
                // Raised only after dialogState already holds the new texts and callbacks, so the
                // dialog opens with this prompt's content in place.
                showDialogSession.value = true
            }
        }
        val itemsLogOut =
            ProfileItem.ProfileItemBase("Cerrar sesión", icon = ic_logout, onCLick = onClickLogout)

        // The section is given an empty title and holds just the logout entry.
        ProfileSection(title = "", items = listOf(itemsLogOut))
    }
}
