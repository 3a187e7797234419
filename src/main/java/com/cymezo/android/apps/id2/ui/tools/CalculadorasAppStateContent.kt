/*
 * Shows a favorite toggle icon for one calculator item inside a row, backed by a MutableState that
 * the caller supplies. The icon displays favState.value. Tapping it runs a remembered callback
 * that inverts that state and passes the result to the detail view model's toggleFav. Because the
 * caller owns favState, other readers of it recompose with the new value.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon

internal class CalculadorasAppStateContent(
    private val favState: MutableState<Boolean>,
    private val detailViewModel: ToolDetailViewModel,
    private val item: CalculadoraUiItem,
)
{
    /**
     * The new state comes from negating the current value, not from newValue, so each call inverts
     * favState. For example, false becomes true, and toggleFav then receives isFav = true.
     */
    private fun onFavoriteToggled(
        detailViewModel: ToolDetailViewModel,
        item: CalculadoraUiItem,
        favState: MutableState<Boolean>,
        newValue: Boolean,
    )
    {
        // Flip the local state first, then persist the new value
        favState.value = !favState.value
        // This reads favState.value after the flip, so it persists the new value rather than the
        // old one.
        detailViewModel.toggleFav(
            fav = item,
            isFav = favState.value
        )
    }

    @Composable
    operator fun invoke(
        rScope: RowScope,
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ){
            // The callback is remembered against the state, view model and item, so the icon gets
            // the same lambda across recompositions until one of them changes.
            ToggleFavoriteIcon(
                favorite = favState.value,
                onToggleFav = remember(favState, detailViewModel, item) {
                    { newValue: Boolean ->
                        onFavoriteToggled(
                            detailViewModel = detailViewModel,
                            item = item,
                            favState = favState,
                            newValue = newValue
                        )
                    }
                },
                modifier = Modifier.padding(end = 10.dp),
                1.2f
            )
        }
    }
}
