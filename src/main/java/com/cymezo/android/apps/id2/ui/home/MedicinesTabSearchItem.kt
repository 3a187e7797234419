/*
 * Shows the favourites search bar as a lazy-list item, followed by a 16 dp gap. Every text change
 * is forwarded to the view model's filter, and focus changes are written into the caller's
 * hasSearchFocus state. The typed text lives in the inputText state, which the caller owns and
 * passes in.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.SearchBar

internal class MedicinesTabSearchItem(
    private val viewModel: MyConsultViewModel,
    private val inputText: MutableState<String>,
    private val hasSearchFocus: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // The two padding calls stack, giving 16 dp on both sides and 16 dp on top. The focus
        // lambda is remembered with no key, so it keeps the hasSearchFocus captured on first
        // composition.
        SearchBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            placeholder = stringResource(R.string.search_favourite_drugs_my_consultancy_hint),
            onValueChange = remember(viewModel) {
                { text: String -> viewModel.filter(text) }
            },
            onFocusChanged = remember {
                { isFocus: Boolean -> hasSearchFocus.value = isFocus }
            },
            inputText = inputText,
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
