package com.cymezo.core.fendalor.views.interacciones

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.data.interacciones.InteraccionesRepository
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.interacciones.DeleteAllLocalInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

/**
 * The InteraccionesViewModel is responsible for managing the UI state of the InteraccionesScreen.
 *
 * It handles:
 * 1. Loading interactions from the repository
 * 2. Triggering the calculation of interactions
 * 3. Processing and grouping interaction results by severity
 * 4. Filtering interactions by severity level
 * 5. Managing tab selection for severity filtering
 * 6. Deleting interactions and deleting all interactions
 *
 * The ViewModel uses the UseCaseExecutor pattern to execute business logic and update the UI state accordingly.
 */
class InteraccionesViewModel(
    val calcularInteraccionesUseCase: CalcularInteraccionesUseCase,
    val interaccionesRepository: InteraccionesRepository,
    val deleteAllLocalInteraccionesUseCase: DeleteAllLocalInteraccionesUseCase,
    val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<InteraccionesUIState, Unit>(useCaseExecutorProvider) {

    init {
        // Setup observers for interactions data from repository
        viewModelScope.launch {
            // collectLatest cancels this block if a newer list arrives, so a recalculation is only
            // started for the latest list.
            interaccionesRepository.followableLocalInteracciones.collectLatest {
                updateViewState { _ ->
                    // Every new list resets the tab to 1, which shows all severities.
                    viewState.value.copy(
                        selection = it,
                        tabSelected = 1,
                    )
                }
                // Old results are cleared before recalculating so that results from the previous
                // list are not shown in the meantime.
                if (it.isNotEmpty()) {
                    updateViewState {
                        viewState.value.copy(
                            interaccionesResultados = emptyMap(),
                            interaccionesResultadosOriginal = emptyMap(),
                        )
                    }
                    // Calculate interactions based on the new data
                    executeCase(
                        useCase = calcularInteraccionesUseCase,
                        value = CalcularInteraccionesUseCaseParams(
                            localContenido = null,
                            refresh = true
                        )
                    )
                } else {
                    // With no interactions there is nothing to calculate, so only the results are
                    // cleared.
                    updateViewState {
                        viewState.value.copy(
                            interaccionesResultados = emptyMap(),
                            interaccionesResultadosOriginal = emptyMap(),
                        )
                    }
                }
            }
        }

        // Setup observers for interaction results and group them by severity
        viewModelScope.launch {
            interaccionesRepository.followableLocalInteraccionesResultados
                .map {
                    // A result whose severity is above MAXIMO_SEVERIDAD_GRAVE is dropped here, so
                    // it is never shown, even in the "all" tab.
                    getResultadosOrdered(it)
                }
                .collectLatest {
                    updateViewState { _ ->
                        viewState.value.copy(interaccionesResultadosOriginal = it)
                    }
                    // The current tab filter is applied again so the filtered map follows the new
                    // results and does not keep the old ones.
                    filterBySeveridad(viewState.value.tabSelected)
                }
        }
    }

    /**
     * Provides the initial UI state for the Interacciones screen
     * @return A new InteraccionesUIState instance with default values
     */
    override fun initialState(): InteraccionesUIState = InteraccionesUIState()

    /**
     * Groups interaction results by severity level
     *
     * Organizes the results into buckets based on severity thresholds:
     * - Low severity: up to MAXIMO_SEVERIDAD_LEVE
     * - Moderate severity: up to MAXIMO_SEVERIDAD_MODERADA
     * - Severe severity: up to MAXIMO_SEVERIDAD_GRAVE
     * Results above MAXIMO_SEVERIDAD_GRAVE are dropped. Empty buckets are left out and the
     * remaining ones are keyed by their threshold, from high to low severity.
     */
    internal fun getResultadosOrdered(
        resultado: List<LocalInteraccionResultado>,
    ): Map<Int, List<LocalInteraccionResultado>> {
        val baja = ArrayList<LocalInteraccionResultado>()
        val moderada = ArrayList<LocalInteraccionResultado>()
        val grave = ArrayList<LocalInteraccionResultado>()

        // Single pass through the list, placing each result in its severity bucket
        for (resultado in resultado) {
            // The first matching branch wins, so the order of the checks matters. For example, 5
            // goes to moderada because it is above 3 and not above 6. A value of 0 or below goes
            // to baja.
            when {
                resultado.severidad <= MAXIMO_SEVERIDAD_LEVE -> baja.add(resultado)
                resultado.severidad <= MAXIMO_SEVERIDAD_MODERADA -> moderada.add(resultado)
                resultado.severidad <= MAXIMO_SEVERIDAD_GRAVE -> grave.add(resultado)
            }
        }

        // Return a read-only copy
        return LinkedHashMap<Int, List<LocalInteraccionResultado>>().apply {
            // Add entries in reverse order (high to low severity)
            if (grave.isNotEmpty()) put(MAXIMO_SEVERIDAD_GRAVE, grave)
            // Insertion order sets the tab order: grave, then moderada, then baja. toMap keeps
            // that order.
            if (moderada.isNotEmpty()) put(MAXIMO_SEVERIDAD_MODERADA, moderada)
            if (baja.isNotEmpty()) put(MAXIMO_SEVERIDAD_LEVE, baja)
        }.toMap()
    }

    /**
     * Filters interaction results by the selected severity level.
     * @param severidad The severity level to filter by (1 = all, otherwise the bucket key
     * MAXIMO_SEVERIDAD_LEVE, MAXIMO_SEVERIDAD_MODERADA or MAXIMO_SEVERIDAD_GRAVE)
     */
    fun filterBySeveridad(severidad: Int) {
        updateViewState {
            // 1 can mean "all" only because no bucket uses 1 as its key. A value that matches no
            // key gives an empty map.
            val filtredList = if (severidad == 1) {
                it.interaccionesResultadosOriginal
            } else {
                it.interaccionesResultadosOriginal.filterKeys {
                    it == severidad
                }
            }
            it.copy(interaccionesResultados = filtredList, tabSelected = severidad)
        }
    }

    /**
     * Deletes a specific interaction from the local database
     */
    fun deleteInteraccion(interaccion: LocalInteraccion) {
        // Errors are only logged and the view state is not touched. The screen changes only if the
        // repository flow emits.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                interaccionesRepository.deleteLocalInteraccion(interaccion)

            } catch (e: Exception) {
                // Handle any exceptions that might occur during execution
                LogFendalor.e(
                    "InteraccionesViewModel",
                    "Error in deleteInteraccion",
                    e
                )
            }
        }
    }

    /**
     * Deletes all interactions from the local database
     */
    fun onRemoveAllItems() {
        // No result is handled here; the lists are cleared through the repository flows.
        execute(deleteAllLocalInteraccionesUseCase, {})
    }
}
