/*
 * Renders a start-aligned row holding one favorite toggle for a medicine sheet. The icon's checked
 * look comes from the shared UI state, and taps go to the view model, so the two stay linked only
 * through that state.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaMedicaViewModel
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon

class AppStateRowContent(
    private val viewModel: FichaMedicaViewModel,
    private val stateDelegate: State<FichaMedicamentoUIState>
) {
    
    @Composable
    operator fun invoke(appState: RowScope) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Reading the state's value here, inside the composable, makes this row recompose when
            // the state object publishes a new value.
            val state = stateDelegate.value
            ToggleFavoriteIcon(
                favorite = state.isFavorito,
                onToggleFav = { viewModel.toggleFavorite() },
                modifier = Modifier.padding(end = 16.dp),
                scale = 1.4f,
                contentDescription = stringResource(R.string.ID_0510_favoritos)
            )
        }
    }
}
