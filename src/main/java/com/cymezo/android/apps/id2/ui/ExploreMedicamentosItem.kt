/*
 * Shows the medication section of the explore list as an outlined ProfileSection with a localized
 * title. It lists the itemsATC passed in at construction exactly as given, with no filtering or
 * sorting here.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.profile.ProfileItem
import com.fendalor.uicomponents.profile.ProfileSection

internal class ExploreMedicamentosItem(private val itemsATC: List<ProfileItem.ProfileItemBase>) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
    ) {
        ProfileSection(
            title = stringResource(R.string.ID_4000_medicamentos),
            items = itemsATC,
            outlined = true,
        )
    }
}
