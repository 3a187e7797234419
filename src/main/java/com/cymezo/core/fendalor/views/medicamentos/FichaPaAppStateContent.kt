/*
 * Draws the favorite toggle for the active-ingredient sheet as a composable lambda that takes a
 * RowScope. On each composition it reads the favorite flag from the shared FichaPAUIState through
 * fichaPaUiState, and it sends taps to the view model's toggleFavorite.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.medicamentos.state.FichaPAUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaPrincipioActivoViewModel
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon

internal class FichaPaAppStateContent(
    private val viewModel: FichaPrincipioActivoViewModel,
    private val stateDelegate: State<FichaPAUIState>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // This is read again each time the row composes, so the icon shows the flag as it
            // stands in the state at that moment.
            val isFavorite = fichaPaUiState(stateDelegate).isFavorito
            // This is kept across recompositions and rebuilt only when viewModel changes, so the
            // icon gets the same callback instance each time. The Boolean the icon passes in is
            // ignored, and toggleFavorite is called with no argument.
            val onToggleFavorite = remember(viewModel) {
                { _: Boolean -> viewModel.toggleFavorite() }
            }
            ToggleFavoriteIcon(
                favorite = isFavorite,
                onToggleFav = onToggleFavorite,
                modifier = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp),
                scale = 1.4f,
                contentDescription = stringResource(R.string.ID_0510_favoritos)
            )
        }
    }
}
