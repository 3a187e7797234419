/*
 * Groups the preference entries into one ProfileSection under a fixed title, accepting any
 * ProfileItem subtype.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection

internal class PreferencesSectionItem(
    private val itemsPreferencias: List<ProfileItem>
) {
    /**
     * Callable only from within a LazyItemScope.
     */
    @Composable
    operator fun LazyItemScope.invoke() =
        ProfileSection(title = "Preferencias", items = itemsPreferencias)
}
