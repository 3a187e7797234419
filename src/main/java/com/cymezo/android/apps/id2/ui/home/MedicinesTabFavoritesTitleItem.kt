/*
 * Draws the heading above the favourite medicines in a lazy list, reading the shared UI state to
 * decide its top gap.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt

internal class MedicinesTabFavoritesTitleItem(
    private val state: State<MyConsultUiState>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // With no favourites the heading gets 16 dp of top space. With any favourites it gets 0
        // dp, so with two favourites only the start and bottom padding apply.
        val topPadding = if (state.value.favoritos.isEmpty()) 16.dp else 0.dp
        Text(
            text = stringResource(R.string.ID_4000_medicamentos_favoritos),
            modifier = Modifier.padding(start = 16.dp, top = topPadding, bottom = 12.dp),
            color = contentMid,
            style = midAlt.titleSmall,
        )
    }
}
