/*
 * Draws the medicine sheet header inside a lazy list item from the current UI state, showing the
 * medicine name and its pa list.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState

class MedHeaderItem(
    private val navController: NavController,
    private val context: Context,
    private val stateDelegate: State<FichaMedicamentoUIState>,
    private val showInfoDelegate: MutableState<Boolean>
) {
    
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val state = stateDelegate.value
        FichaMedHeader(
            title = state.med.name,
            list = state.pa,
            controller = navController,
            context = context,
            onClick = { showInfoDelegate.value = true }
        )
    }
}
