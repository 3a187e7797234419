/*
 * Renders the header item of the active-ingredient sheet. Its title is the ingredient name, and
 * its click navigates to the list of medicines for that ingredient. Both the name and the id are
 * read from the shared FichaPAUIState held in stateDelegate.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.navigation.NavController

import com.cymezo.core.fendalor.navigation.navigateToListaMedicamentosPA
import com.cymezo.core.fendalor.views.medicamentos.state.FichaPAUIState

internal class FichaPaHeaderItem(
    private val navController: NavController,
    private val stateDelegate: State<FichaPAUIState>,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // orEmpty gives an empty title instead of a null one when nombre is missing.
        val nombre = fichaPaUiState(stateDelegate).principioActivo.nombre.orEmpty()
        // Opens the list of medicines that contain this active ingredient
        val onMedicamentosClick = remember(navController, stateDelegate) {
            {
                // The id is read when the header is clicked, not when it is composed, so the
                // remembered lambda always uses the state as it is at that moment.
                navController.navigateToListaMedicamentosPA(
                    paId = fichaPaUiState(stateDelegate).principioActivo.id
                )
            }
        }
        FichaPaHeader(title = nombre, onClick = onMedicamentosClick)
    }
}
