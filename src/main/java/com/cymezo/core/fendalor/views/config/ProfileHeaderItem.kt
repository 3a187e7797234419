/*
 * Renders the profile header from ProfileUiState. It reads state.value during composition, so
 * changes to the profile model recompose and redraw the header.
 */
package com.cymezo.core.fendalor.views.config

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.fendalor.uicomponents.profile.ProfileHeader

internal class ProfileHeaderItem(
    private val context: Context,
    private val onShareFriends: () -> Unit,
    private val state: State<ProfileUiState>,
    private val showAvatarDialog: MutableState<Boolean>
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Both flags are read from settings through context at each composition. Whatever the
        // local names say, the debug-feature check feeds showStatus and session validity feeds
        // isOnline.
        val showBtnAgenda = SettingsConstants.shouldShowDebugFeature(context)
        val showBtnVideo = !SettingsConstants.isInvalidSession(context)

        // onPhotoPick only raises showAvatarDialog, and choosing a photo is left to whatever
        // observes that flag.
        ProfileHeader(
            showStatus = showBtnAgenda,
            isOnline = showBtnVideo,
            nombre = state.value.profileModel.nombre,
            especialidad = state.value.profileModel.especialidad.especialidad,
            avatar = state.value.profileModel.avatar,
            onShare = { onShareFriends() },
            onPhotoPick = { showAvatarDialog.value = true }
        )
    }
}
