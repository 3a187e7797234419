/*
 * Puts the account entries passed at construction into one ProfileSection under a fixed title.
 */
package com.cymezo.core.fendalor.views.config

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection

internal class AccountSectionItem(
    private val itemsCuenta: List<ProfileItem.ProfileItemBase>
) {
    /**
     * Only callable within a LazyItemScope, as content of a lazy list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() =
        ProfileSection(title = "Datos de la cuenta", items = itemsCuenta)
}
