/*
 * Contract for a medicament sheet repository. It covers loading a medicament, its epigrafes and
 * buttons, back-page sections by medicament and lab id, presence checks, and two ways to enter the
 * medicament into interactions, both returning AddToIntereaccionState. Loading the medicament, the
 * static buttons and the main epigrafes is suspend; the rest block.
 */
package com.cymezo.core.fendalor.repository.medicamento

import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

interface IFichaMedicaRepository {
    fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha>

    suspend fun getMedicamentById(id: Int): Medicamento

    fun getFichaMedicamentoDorso(id: Int, labId: Int): Map<String, List<MedicamentDetail>>

    suspend fun getBotonesEstaticos(medId: Int): List<Epigrafe>

    suspend fun getEpigrafesMainByMedID(id: Int): List<Epigrafe>

    fun getBotonesMedicamentos(id: Int): List<IconoFicha>

    fun hasEpigrafesConsejosPacienteByMedId(id: Int): Boolean

    fun hasNotesByMedId(id: Int): Boolean

    /**
     * Unlike the combination contract, the caller passes both the id and the link type to check
     * for a stored interaction.
     */
    fun hasLocalInteraccion(idvinculante: Int, tipoVinculante: Int): Boolean

    fun getPrincipiosActivos(): List<PrincipioActivo>

    fun addToInteracciones(medicamento: Medicamento) : AddToIntereaccionState

    fun setInteraccionesMedicamento(medicamento: Medicamento): AddToIntereaccionState
}
