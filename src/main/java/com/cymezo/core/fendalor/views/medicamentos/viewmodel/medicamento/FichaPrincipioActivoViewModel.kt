/*
 * Holds the state of an active-ingredient record screen in a private MutableStateFlow and exposes
 * it read-only as uiState. getPrincipioActivoById starts five repository lookups at once, awaits
 * them, builds the action-button list and publishes everything in one state copy. Favourite
 * toggling, interaction results and resets are each further copy updates on that same flow.
 * onRemoveAllItems chains two use cases: it clears the local interactions, then adds the given
 * ingredient through addToInteraccion, which sets the Added state.
 */
package com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.interacciones.DeleteAllLocalInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.repository.medicamento.IFichaPrincipioActivoRepository
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.FichaPAUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.use_case.FichaMedicamentoIsFavoritoUseCase
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import com.cymezo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class FichaPrincipioActivoViewModel(
    val fichaPrincipioActivoRepository: IFichaPrincipioActivoRepository,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase,
    val fichaMedicamentoIsFavoritoUseCase: FichaMedicamentoIsFavoritoUseCase,
    val calcularInteraccionesUseCase: CalcularInteraccionesUseCase,
    val deleteAllLocalInteraccionesUseCase: DeleteAllLocalInteraccionesUseCase,
    val useCaseExecutorProvider: CoroutineScope.() -> UseCaseExecutor
) : BaseViewModel<Unit, Unit>(useCaseExecutorProvider) {

    /**
     * Only this class writes the flow, and every change goes through update with copy, so fields a
     * method does not name keep their value.
     */
    private val _uiState = MutableStateFlow(FichaPAUIState())
    val uiState: StateFlow<FichaPAUIState> = _uiState.asStateFlow()

    // Nothing to prepare: the state flow starts from the default state.
    override fun initialState() {}

    /**
     * All five async calls start before the first await, so the lookups run concurrently inside
     * this coroutine. The returned Job lets the caller join or cancel the load.
     */
    fun getPrincipioActivoById(paId: Int): Job = viewModelScope.launch {
        _uiState.update { it.copy(loading = true) }

        val principioActivoDeferred = async { fichaPrincipioActivoRepository.getPrincipioActivoById(paId) }
        val medComercialesDeferred = async { fichaPrincipioActivoRepository.getMedicamentosComerciales() }
        val botonesEstaticosDeferred = async { fichaPrincipioActivoRepository.getBotonesEstaticos(paId) }
        val epigrafeDeferred = async { fichaPrincipioActivoRepository.getEpigrafesMainByPaId(paId) }
        val botonesPrincipioActivoDeferred = async { fichaPrincipioActivoRepository.getBotonesPas(paId) }

        val resPA = principioActivoDeferred.await()
        val medComercialNombre = medComercialesDeferred.await()
        // Static buttons and main epigraphs are mapped the same way, each given the primary high
        // colour.
        val botonesEstaticos = botonesEstaticosDeferred.await().map { epigrafe -> EpigrafeUIState(epigrafe.idEpigrafe, epigrafe.title, R.color.color_primary_high) }
        val epigrafes = epigrafeDeferred.await().map { epigrafe -> EpigrafeUIState(epigrafe.idEpigrafe, epigrafe.title, R.color.color_primary_high) }
        val botonesPrincipioActivo = botonesPrincipioActivoDeferred.await()

        // When the ingredient is null, the else branch only clears loading and logs a warning, so
        // lists from an earlier load stay in the state.
        resPA?.let { principioActivo ->

            val dorso = fichaPrincipioActivoRepository.getFichaMedicamentoPADorso(principioActivo)

            // Buttons from the repository and the fixed block from getBotonesFijos are merged in
            // list order.
            val botones: ArrayList<InteraccionesUIState> = arrayListOf()
            
            // With no repository buttons, only the fixed block is shown.
            if(botonesPrincipioActivo.isEmpty()) {
                botones.addAll(getBotonesFijos(paId))
            } else {
                var isBotonFijoAdded = false
                // An entry with orden greater than zero adds no button; the first such entry marks
                // where the whole fixed block goes. For example, orden values [0, 5, 0, 2] give a
                // custom button with id 24, then the fixed block, then a custom button with id 26.
                // The entry with orden 2 adds nothing.
                botonesPrincipioActivo.withIndex().forEach { (index, botonPaInfo) ->
                    if(botonPaInfo.orden > 0){
                        if(!isBotonFijoAdded){
                            botones.addAll(getBotonesFijos(paId))
                            isBotonFijoAdded = true
                        }
                    } else {
                        // Custom buttons take ids after the fixed ones (20..23)
                        botones.add(
                            InteraccionesUIState(
                                index + 24,
                                botonPaInfo.texto,
                                iconoFicha = botonPaInfo
                            )
                        )
                    }
                }

                // If no entry had a positive orden, the fixed block goes after all custom buttons.
                if(!isBotonFijoAdded){
                    botones.addAll(getBotonesFijos(paId))
                }
            }

            // One update publishes the data and loading = false together. The favourite check runs
            // inside the update lambda.
            _uiState.update {
                it.copy(
                    loading = false,
                    principioActivo = principioActivo,
                    epigrafes = epigrafes,
                    nombresComerciales = medComercialNombre,
                    interacciones = botones,
                    dorso = dorso,
                    botonEstatico = botonesEstaticos,
                    isFavorito = fichaMedicamentoIsFavoritoUseCase(
                        id = principioActivo.id,
                        tipoFavorito = "principio activo"
                    )
                )
            }

        } ?: run {
            _uiState.update { it.copy(loading = false) }
            LogFendalor.w("CompartirScreen", "Active principle not found")
        }
    }

    /**
     * medId is passed the active-ingredient id. The icon map must hold the keys interacciones,
     * dosis, consejos_paciente and notas, or the !! throws. Interactions (21) and notes (23) are
     * always added and carry their flag as state. Pediatric dosing (20) and patient advice (22)
     * appear only when their check is true. The resulting order is 21, 20, 22, 23.
     */
    private fun getBotonesFijos(medId: Int): ArrayList<InteraccionesUIState> {
        val botonesFMD = fichaPrincipioActivoRepository.getIconosFichaMedicamentos()
        val botones = arrayListOf<InteraccionesUIState>()

        val isInteracciones = fichaPrincipioActivoRepository.hasLocalInteraccion(idvinculante = medId, tipoVinculante = 0)
        botones.add(InteraccionesUIState(21, botonesFMD["interacciones"]!!.texto, state = isInteracciones))

        val isPediatricas = fichaPrincipioActivoRepository.gestionDosiPediatricas(medId)
        if (isPediatricas) {
            botones.add(InteraccionesUIState(20, botonesFMD["dosis"]!!.texto))
        }

        val isConsejos = fichaPrincipioActivoRepository.hasEpigrafesConsejosPacienteByPaId(medId)
        if (isConsejos) {
            botones.add(InteraccionesUIState(22, botonesFMD["consejos_paciente"]!!.texto, state = isConsejos))
        }

        val isNotas = fichaPrincipioActivoRepository.hasNotesByPaId(medId)
        botones.add(InteraccionesUIState(23, botonesFMD["notas"]!!.texto, state = isNotas))

        return botones
    }

    /**
     * The repository result is stored so the screen can react to it; resetAddToInteraccionesState
     * puts it back to None.
     */
    fun setInteraccionesPrincipioActivo(principioActivo: PrincipioActivo) {
        _uiState.update {
            it.copy(
                addToIntereaccionState = fichaPrincipioActivoRepository.setInteraccionesPa(principioActivo)
            )
        }
    }

    /**
     * The new value is whatever the use case returns when asked to set the negation of the current
     * flag. The id and name are read from the loaded ingredient. loading is true only while that
     * call runs.
     */
    fun toggleFavorite() {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }
            _uiState.update {
                it.copy(
                    isFavorito = toggleFavoritoUseCase(
                        isFav = !_uiState.value.isFavorito,
                        id = _uiState.value.principioActivo.id,
                        titulo = _uiState.value.principioActivo.nombre,
                        tipoFavorito = "principio activo"
                    )
                )
            }
            _uiState.update { it.copy(loading = false) }
        }
    }

    fun resetAddToInteraccionesState() {
        _uiState.update {
            it.copy(
                addToIntereaccionState = AddToIntereaccionState.None
            )
        }
    }

    /**
     * The ingredient id and name are wrapped as a LocalContenido. Added is set only in the success
     * callback.
     */
    fun addToInteraccion(pa: PrincipioActivo) {
        val contenido =
            LocalContenido(idVinculante = pa.id, displayText = pa.nombre)
        executeCase(calcularInteraccionesUseCase, CalcularInteraccionesUseCaseParams(contenido), onSuccess = {
            _uiState.update { it.copy(addToIntereaccionState = AddToIntereaccionState.Added) }
        })
    }

    /**
     * Clears the loaded lists and the dorso map. The ingredient, the favourite flag, loading and
     * the add-to-interaction state keep their values.
     */
    fun resetUIState() {
        _uiState.update {
            it.copy(
                epigrafes = listOf(),
                nombresComerciales = listOf(),
                interacciones = listOf(),
                dorso = mapOf(),
                botonEstatico = listOf()
            )
        }
    }

    /**
     * The add runs only from the delete's success callback, so the ingredient goes into an emptied
     * local interaction list.
     */
    fun onRemoveAllItems(pa: PrincipioActivo){
        execute(deleteAllLocalInteraccionesUseCase, onSuccess = {
            addToInteraccion(pa)
        })
    }

}
