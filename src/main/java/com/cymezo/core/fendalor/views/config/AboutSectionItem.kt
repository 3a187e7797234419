/*
 * Puts the about entries passed at construction into one ProfileSection under a fixed title.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection

internal class AboutSectionItem(
    private val itemsAbout: List<ProfileItem.ProfileItemBase>
) {
    /**
     * Declared as an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item.
     */
    @Composable
    operator fun LazyItemScope.invoke() =
        ProfileSection(title = "Sobre fendaLor", items = itemsAbout)
}
