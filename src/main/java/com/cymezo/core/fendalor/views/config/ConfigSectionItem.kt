/*
 * Groups the settings entries into one ProfileSection under a fixed title. Unlike the about and
 * account sections, it accepts any ProfileItem, not only ProfileItemBase.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection

internal class ConfigSectionItem(
    private val itemsConfig: List<ProfileItem>
) {
    @Composable
    operator fun LazyItemScope.invoke() =
        ProfileSection(title = "Configuración", items = itemsConfig)
}
