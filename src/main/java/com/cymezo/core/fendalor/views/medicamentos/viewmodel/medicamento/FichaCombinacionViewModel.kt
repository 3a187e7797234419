/*
 * ViewModel for a drug-combination sheet that keeps all screen data in one StateFlow of
 * FichaCombiUIState. getCombinacionById loads the combination, its active ingredients, trade
 * names, buttons, epigraphs and back-side data, then publishes them in a single update.
 * addToInteraccion, toggleFavorite and onRemoveAllItems read `combinacion` from the current state,
 * so they expect a prior successful load. resetUIState clears the loaded lists but leaves
 * `combinacion`, `isFavorito` and `addToIntereaccionState` untouched.
 */
package com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.interacciones.DeleteAllLocalInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.repository.medicamento.IFichaCombinacionRepository
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.FichaCombiUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.use_case.FichaMedicamentoIsFavoritoUseCase
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import com.cymezo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FichaCombinacionViewModel(
    val fichaCombinacionRepository: IFichaCombinacionRepository,
    val calcularInteraccionesUseCase: CalcularInteraccionesUseCase,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase,
    val fichaMedicamentoIsFavoritoUseCase: FichaMedicamentoIsFavoritoUseCase,
    val deleteAllLocalInteraccionesUseCase: DeleteAllLocalInteraccionesUseCase,
    val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<Unit, Unit>(useCaseExecutorProvider) {

    /**
     * The base class's state type is Unit, so there is nothing to initialise there; screen state
     * lives in `_uiState`.
     */
    override fun initialState() {}

    private val _uiState = MutableStateFlow(FichaCombiUIState())
    val uiState = _uiState.asStateFlow()

    /**
     * All four repository reads are started with async before any await, so they run concurrently
     * on the IO dispatcher. `loading` is set first and cleared either on the early exit or in the
     * final update.
     */
    fun getCombinacionById(paId: Int) = viewModelScope.launch(Dispatchers.IO) {
        _uiState.update { it.copy(loading = true) }
        val combiState =
            async { fichaCombinacionRepository.getCombiPA(paId) } //asegurarnos que al principio exista la combi
        val paState = async { fichaCombinacionRepository.getPAsFromCombinacionPAs(paId) }
        val responseNombresComerciales =
            async { fichaCombinacionRepository.getNombresComerciales(paId) }
        val responseInteractividad =
            async { fichaCombinacionRepository.getBotonesCombinaciones(paId) }


        // The combination is awaited first because every later step depends on it. A null result
        // clears `loading` and returns without touching the other fields, which keep their
        // previous values.
        val combi = combiState.await()
        if (combi == null) {
            _uiState.update { it.copy(loading = false) }
            LogFendalor.w("CompartirScreen", "Combination not found")
            return@launch
        }
        val epigrafesUi =
            mutableListOf<EpigrafeUIState>()
        val botonEpigrafeUi =
            mutableListOf<EpigrafeUIState>()
        // Epigraphs and static buttons are fetched only when `tieneFicha` is 1; otherwise both
        // lists stay empty. Each async here is awaited at once, so these two reads run one after
        // the other. Static buttons are keyed by `combi.id`, while the other reads use `paId`.
        if (combi.tieneFicha == 1) {
            //obtener los epigrafes por combi
            val responseEpigrafes = async { fichaCombinacionRepository.getEpigrafesData(paId) }
            epigrafesUi.addAll(responseEpigrafes.await().map {

                EpigrafeUIState(
                    idEpigrafe = it.idEpigrafe,
                    title = it.title,
                    iconColor = R.color.color_primary_high
                )
            })
            val responseBotonesEstaticos =
                async { fichaCombinacionRepository.getBotonesEstaticos(combi.id) }
            botonEpigrafeUi.addAll(responseBotonesEstaticos.await().map {

                EpigrafeUIState(
                    idEpigrafe = it.idEpigrafe,
                    title = it.title,
                    iconColor = R.color.color_primary_high
                )
            })
        }

        val principiosActivos = paState.await()
        val botonesCombi = responseInteractividad.await()
        val nombresComerciales = responseNombresComerciales.await()
        // Fetched directly rather than through async, after the other results have been awaited.
        val dorso = fichaCombinacionRepository.getFichaCombiPADorso(combi)

        val interaccionesBotones = ArrayList<InteraccionesUIState>()
        // Buttons with `orden` <= 0 keep their order and get id index + 24. The first button with
        // `orden` > 0 inserts the fixed buttons (ids 21 and 23) at that position, and later ones
        // add nothing. If no button has `orden` > 0, the fixed buttons go at the end. For example,
        // `orden` values [0, 3, 0] give ids [24, 21, 23, 26], and an empty list gives just [21,
        // 23].
        if (botonesCombi.any()) {
            var botonesFijosAdded = false
            botonesCombi.forEachIndexed { x, it ->
                if (it.orden > 0) {
                    if (!botonesFijosAdded) {
                        interaccionesBotones.addAll(getBotonesFijos(paId))
                        botonesFijosAdded = true
                    }
                } else {
                    interaccionesBotones.add(
                        InteraccionesUIState(
                            id = x + 24,
                            title = it.texto,
                            iconoFicha = it
                        )
                    )
                }
            }
            if (!botonesFijosAdded) {
                interaccionesBotones.addAll(getBotonesFijos(paId))
            }
        } else {
            interaccionesBotones.addAll(getBotonesFijos(paId))
        }
        // One copy publishes every field together, so observers never see a half-loaded sheet. The
        // favourite flag is looked up with the type "asociacion".
        _uiState.update {

            it.copy(
                combinacion = combi,
                nombresComerciales = nombresComerciales,
                pas = principiosActivos,
                epigrafes = epigrafesUi,
                botonEstatico = botonEpigrafeUi,
                interacciones = interaccionesBotones,
                dorso = dorso,
                isFavorito = fichaMedicamentoIsFavoritoUseCase.invoke(combi.id, "asociacion"),
                loading = false
            )
        }


    }

    /**
     * Returns two entries: interactions (id 21) and notes (id 23), each with a state from the
     * repository check for `medId`. The `!!` throws if the icon map has no "interacciones" or
     * "notas" key.
     */
    private fun getBotonesFijos(
        medId: Int,
    ): java.util.ArrayList<InteraccionesUIState> {
        val iconos = fichaCombinacionRepository.getIconosFichaMedicamentos()

        val interaccionesBotones = ArrayList<InteraccionesUIState>()
        interaccionesBotones.add(
            InteraccionesUIState(
                id = 21,
                title = iconos["interacciones"]!!.texto,
                state = fichaCombinacionRepository.checkInteracciones(medId)
            )
        )
        interaccionesBotones.add(
            InteraccionesUIState(
                id = 23,
                title = iconos["notas"]!!.texto,
                state = fichaCombinacionRepository.checkNotes(medId)
            )
        )
        return interaccionesBotones
    }

    /**
     * Returns the add-to-interactions flag to None so that a later Added result can be observed
     * again.
     */
    fun resetAddToInteraccionesState() {
        _uiState.update { it.copy(addToIntereaccionState = AddToIntereaccionState.None) }
    }

    /**
     * Builds the interaction entry from the loaded combination's id and name with `tipoVinculante`
     * 8. The state changes only in onSuccess, to Added.
     */
    fun addToInteraccion() {
        val contenido = LocalContenido(
            idVinculante = _uiState.value.combinacion.id,
            tipoVinculante = 8,
            displayText = _uiState.value.combinacion.nombre
        )
        executeCase(
            calcularInteraccionesUseCase,
            CalcularInteraccionesUseCaseParams(contenido),
            onSuccess = {
                _uiState.update { it.copy(addToIntereaccionState = AddToIntereaccionState.Added) }
            }
        )
    }

    fun toggleFavorite() {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }

            _uiState.update {
                // The use case receives the negated current flag, and the stored value is whatever
                // it returns. These values are read from `_uiState.value`, not from the lambda's
                // `it`.
                val isFavorite = !_uiState.value.isFavorito
                val medicamentoID = _uiState.value.combinacion.id
                val medicamentoNombre = _uiState.value.combinacion.nombre
                it.copy(
                    isFavorito = toggleFavoritoUseCase.invoke(
                        isFavorite,
                        medicamentoID,
                        medicamentoNombre,
                        "asociacion"
                    )
                )
            }

            // A separate update clears the `loading` flag that was set at the start of the toggle.
            _uiState.update { it.copy(loading = false) }
        }
    }

    fun resetUIState() {
        _uiState.update {
            it.copy(
                nombresComerciales = emptyList(),
                pas = emptyList(),
                epigrafes = emptyList(),
                botonEstatico = emptyList(),
                interacciones = emptyList(),
                dorso = emptyMap(),
                loading = false
            )
        }
    }

    /**
     * Clears all local interactions first, then adds this combination only if the delete succeeds.
     */
    fun onRemoveAllItems() {
        execute(
            deleteAllLocalInteraccionesUseCase,
            onSuccess = {
                addToInteraccion()
            }
        )

    }
}
