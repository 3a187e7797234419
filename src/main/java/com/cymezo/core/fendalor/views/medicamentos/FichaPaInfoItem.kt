/*
 * Renders the info section item of the active-ingredient sheet. It hands FichaPaInfoSection the
 * navigation controller and the view model, along with two values read from the shared
 * FichaPAUIState.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController

import com.cymezo.core.fendalor.views.medicamentos.state.FichaPAUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaPrincipioActivoViewModel

internal class FichaPaInfoItem(
    private val navController: NavController,
    private val viewModel: FichaPrincipioActivoViewModel,
    private val stateDelegate: State<FichaPAUIState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        FichaPaInfoSection(
            navController = navController,
            viewModel = viewModel,
            epigrafes = fichaPaUiState(stateDelegate).botonEstatico,
            principioActivo = fichaPaUiState(stateDelegate).principioActivo
        )
    }
}
