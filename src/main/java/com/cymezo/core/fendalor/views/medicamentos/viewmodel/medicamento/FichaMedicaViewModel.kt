/*
 * Builds the state of a medication sheet screen and keeps it in one StateFlow. getMedicamentById
 * starts the repository queries for the drug, its sections, buttons, active ingredients, notes
 * flag and static buttons together, then publishes everything in a single state copy. Toggling the
 * favorite, adding the drug to interactions and resetting parts of the screen all update that same
 * flow. Writes that call a use case between reading and writing the state use compareAndSet loops,
 * so a concurrent change causes a retry instead of being overwritten.
 */
package com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento

import androidx.lifecycle.viewModelScope
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.interacciones.CalcularInteraccionesUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.interacciones.DeleteAllLocalInteraccionesUseCase
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.repository.medicamento.IFichaMedicaRepository
import com.cymezo.core.fendalor.views.interacciones.Alerta
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.use_case.FichaMedicamentoIsFavoritoUseCase
import com.cymezo.core.fendalor.views.medicamentos.use_case.ToggleFavoritoUseCase
import com.cymezo.core.share.BaseViewModel
import com.cymezo.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The executor provider is handed to BaseViewModel, which supplies the execute and executeCase
 * helpers used further down.
 */
class FichaMedicaViewModel(
    val fichaMedicaRepository: IFichaMedicaRepository ,
    val toggleFavoritoUseCase: ToggleFavoritoUseCase,
    val fichaMedicamentoIsFavoritoUseCase: FichaMedicamentoIsFavoritoUseCase,
    val calcularInteraccionesUseCase: CalcularInteraccionesUseCase,
    val deleteAllLocalInteraccionesUseCase: DeleteAllLocalInteraccionesUseCase,
    val useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<Unit, Unit>(useCaseExecutorProvider){
    /*** Encapsulated mutable state holder */
    private val _uiState  = MutableStateFlow(FichaMedicamentoUIState())

    /*** Observable state holder */
    val uiState: StateFlow<FichaMedicamentoUIState> = _uiState.asStateFlow()

    // No initial state to prepare
    override fun initialState() {}


    /**
     * Returns the launched Job. The loading flag is set first and is cleared on both exits: the
     * missing-drug return and the final state write.
     */
    fun getMedicamentById(medId: Int) = viewModelScope.launch {
        _uiState.update { it.copy(loading = true) }

        // All six queries are started before any of them is awaited, so none waits for another to
        // finish before it begins.
        val medicamentoDeferred = async { fichaMedicaRepository.getMedicamentById(medId) }
        val epigrafeDeferred = async { fichaMedicaRepository.getEpigrafesMainByMedID(medId) }
        val botonesMedicamentoDeferred = async { fichaMedicaRepository.getBotonesMedicamentos(medId) }
        val paDeferred = async { fichaMedicaRepository.getPrincipiosActivos() }
        val tieneNotaDeferred = async { fichaMedicaRepository.hasNotesByMedId(medId) }
        val botonesEstaticos = async { fichaMedicaRepository.getBotonesEstaticos(medId) }

        val medicamento = medicamentoDeferred.await()
        // When the drug is not found, the other results are never read, and the earlier sheet data
        // stays in the state with only loading turned off.
        if (medicamento == null) {
            _uiState.update { it.copy(loading = false) }
            LogFendalor.w("CompartirScreen", "Drug not found")
            return@launch
        }
        LogFendalor.d("FichaMedicaViewModel","Nombre: ${medicamento.name} hasAlert: ${medicamento.hasAlert}")


        // Every section takes the drug-level hasAlert flag, so all section icons show the same
        // alert whatever the section.
        val epigrafes = epigrafeDeferred.await().map { it ->
            EpigrafeUIState(
                idEpigrafe = it.idEpigrafe,
                title = it.title,
                iconColor = R.color.color_primary_high,
                hasAlert = medicamento.hasAlert
            )
        }
        val botonesMedicamento = botonesMedicamentoDeferred.await()
        val principiosActivos = paDeferred.await()
        val tieneNota = tieneNotaDeferred.await()
        // Static buttons get the same colour but leave hasAlert at its default.
        val botonesEstaticosList = botonesEstaticos.await().map {
            EpigrafeUIState(
                idEpigrafe = it.idEpigrafe,
                title = it.title,
                iconColor = R.color.color_primary_high
            )
        }

        // Fetched after the drug is known, because it needs the drug's id and laboratory id.
        val dorso = fichaMedicaRepository.getFichaMedicamentoDorso(medicamento.id, medicamento.idLaboratory)

        // Entries with orden <= 0 become buttons with id 24 + index. The first entry with orden >
        // 0 inserts the fixed buttons at that spot, and later positive entries are dropped. For
        // ordenes [0, 2, 0, 5] the result is 24, the fixed buttons, 26.
        var botonesList = arrayListOf<InteraccionesUIState>()
        if ( botonesMedicamento.isNotEmpty() ) {
            var addFijos = false
            botonesMedicamento.forEachIndexed { index, it ->
                if ( it.orden > 0 ) {
                    if ( !addFijos ) {
                        botonesList.addAll(getBotonesFijos(medId))
                        addFijos = true
                    }
                } else {
                    botonesList.add(InteraccionesUIState(id = 24 + index, title = it.texto, iconoFicha = it))
                }
            }

            //Se añaden al final los botones especiales de Interacciones, consejos del paciente y Notas por si en la plantilla
            //de BD no incluyeran las entradas correspondientes
            if ( !addFijos ) {
                botonesList.addAll(getBotonesFijos(medId))
            }
        } else {
            // With no template buttons, only the fixed ones are shown.
            botonesList.addAll(getBotonesFijos(medId))
        }

        var isFavorito:Boolean

        // Reads the state, asks for the favorite flag and writes only if the state is unchanged
        // since the read. Otherwise the favorite query is repeated against the newer state.
        do {
            val current = _uiState.value
            isFavorito = fichaMedicamentoIsFavoritoUseCase.invoke(medicamento.id,"medicamento")
        } while (!_uiState.compareAndSet(current, current.copy(
                    med = medicamento,
                    pa = principiosActivos,
                    epigrafes = epigrafes,
                    interacciones = botonesList,
                    dorso = dorso,
                    botonEstatico = botonesEstaticosList,
                    tieneNotas = tieneNota,
                    isFavorito = isFavorito,
                    loading = false,
                )))
    }
    /**
     *
     * Builds the fixed buttons: interacciones, consejos del paciente and notas.
     *
     * @param medId identifier of medication sheet
     */

    private fun getBotonesFijos(medId: Int): ArrayList<InteraccionesUIState> {

        // The map must hold the keys "interacciones" and "notas", plus "consejos_paciente" when
        // advice exists. A missing key makes !! throw.
        val iconosMedicamento = fichaMedicaRepository.getIconosFichaMedicamentos()
        val botonesList = arrayListOf<InteraccionesUIState>()

        // Type 1 matches the tipoVinculante that addToInteraccion uses for drugs.
        val hasLocalInteraccion = fichaMedicaRepository.hasLocalInteraccion(medId,1)

        botonesList.add(
            InteraccionesUIState(
                id = 21,
                title = iconosMedicamento["interacciones"]!!.texto,
                state = hasLocalInteraccion
            )
        )
        // The advice button (22) is added only when the drug has patient-advice sections. It
        // reuses the interaction flag as its state.
        if ( fichaMedicaRepository.hasEpigrafesConsejosPacienteByMedId(medId)) {
            botonesList.add(
                InteraccionesUIState(
                    id = 22,
                    title = iconosMedicamento["consejos_paciente"]!!.texto,
                    state = hasLocalInteraccion
                )
            )
        }
        // let on a Boolean always runs, so the notes button (23) is always added, and the list
        // ends with 2 or 3 entries.
        hasLocalInteraccion.let {
            botonesList.add(InteraccionesUIState(id = 23,
                title = iconosMedicamento["notas"]!!.texto,
                state = fichaMedicaRepository.hasNotesByMedId(medId)))
        }

        return botonesList
    }

    /**
     * Añade el medicamento el módulo Interacciones para que sea tratado en el algoritmo.
     *
     * @param medicamento DRUG info
     */
    fun addToInteraccion(medicamento: Medicamento) {


         // Links the drug by its id with type 1, the same type checked by hasLocalInteraccion.
         val local = LocalContenido(
            idVinculante = medicamento.id,
            tipoVinculante = 1,
            displayText = medicamento.name
        )

        // Only a non-null Alerta result marks the drug as Added. The alert content itself is not
        // used, and a null result leaves the state unchanged.
        executeCase(calcularInteraccionesUseCase, CalcularInteraccionesUseCaseParams(local), {
            it?.let { _ : Alerta ->

                _uiState.update {it.copy(addToIntereaccionState = AddToIntereaccionState.Added)} }
        })
    }


    /**
     * Registra el medicamento en interacciones a través del repositorio y publica el estado
     * resultante para la UI.
     *
     * @param medicamento DRUG info
     */
    fun setInteraccionesMedicamento(medicamento: Medicamento) {
        // The repository call runs on the caller's thread and returns the new state directly.
        _uiState.update { it.copy(addToIntereaccionState = fichaMedicaRepository.setInteraccionesMedicamento(medicamento)) }
    }
    fun toggleFavorite() {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = true) }

            var isFavorito: Boolean
            // Asks for the opposite of the current flag and stores whatever the use case returns.
            // If another update changed the state meanwhile, the toggle is requested again.
            do {
                val current = _uiState.value
                isFavorito = toggleFavoritoUseCase.invoke(
                    !_uiState.value.isFavorito,
                    _uiState.value.med.id,
                    _uiState.value.med.name,
                    "medicamento"
                )
            } while (!_uiState.compareAndSet(current, current.copy(isFavorito = isFavorito)))

            // Loading is cleared in a separate update after the favorite is stored.
            _uiState.update { it.copy(loading = false) }
        }

    }

    /**
     * Sets the flag back to None so an Added result is not reacted to twice.
     */
    fun resetAddToInteraccionesState() {
        _uiState.update { it.copy(addToIntereaccionState = AddToIntereaccionState.None) }
    }

    /**
     * Clears only the sheet lists and maps. The drug, favorite, notes and interaction flags are
     * kept.
     */
    fun resetUIState() {
        _uiState.update { it.copy(pa = emptyList(),
            epigrafes = emptyList(),
            interacciones = emptyList(),
            dorso = emptyMap(),
            botonEstatico = emptyList(),
            loading = false) }
    }

    /**
     * addToInteraccion is passed as the callback of execute, so the drug is re-added once the
     * delete use case has been run through the base helper.
     */
    fun onRemoveAllItems(medicamento: Medicamento) {
        execute(deleteAllLocalInteraccionesUseCase) {
            addToInteraccion(medicamento)
        }
    }
}
