/*
 * Renders the medicine info section as a lazy list item. It hands that section the current
 * medicine and its botonEstatico list from the UI state, plus the navigation, country, context and
 * view model this item was built with.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaMedicaViewModel

class MedInfoItem(
    private val navController: NavController,
    private val country: String,
    private val context: Context,
    private val viewModel: FichaMedicaViewModel,
    private val stateDelegate: State<FichaMedicamentoUIState>
) {
    
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        // Reading the value during composition ties this item to state updates, so a new medicine
        // or button list recomposes it.
        val state = stateDelegate.value
        FichaMedInfoSection(
            navController = navController,
            country = country,
            list = state.botonEstatico,
            medicamento = state.med,
            context = context,
            viewModel = viewModel
        )
    }
}
