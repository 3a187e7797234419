/*
 * Contract for an active substance sheet repository, parallel to the medicament one. It covers the
 * substance load, epigrafes and buttons, a back page built from a PrincipioActivo, presence
 * checks, a paediatric dose check by substance id and adding to interactions. Loading the
 * substance and the static buttons is suspend; the rest block.
 */
package com.cymezo.core.fendalor.repository.medicamento

import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

interface IFichaPrincipioActivoRepository {
    fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha>

    suspend fun getPrincipioActivoById(id: Int): PrincipioActivo

    fun getFichaMedicamentoPADorso(principioActivo: PrincipioActivo): Map<String, List<MedicamentDetail>>

    suspend fun getBotonesEstaticos(paId: Int): List<Epigrafe>

    fun getEpigrafesMainByPaId(id: Int): List<Epigrafe>

    fun getBotonesPas(id: Int): List<IconoFicha>

    fun hasEpigrafesConsejosPacienteByPaId(id: Int): Boolean

    fun hasNotesByPaId(id: Int): Boolean

    fun hasLocalInteraccion(idvinculante: Int, tipoVinculante: Int): Boolean

    fun getMedicamentosComerciales(): List<Medicamento>

    fun gestionDosiPediatricas(idPA: Int): Boolean

    /**
     * Here addToInteracciones takes a Medicamento, while setInteraccionesPa takes the substance
     * itself.
     */
    fun addToInteracciones(medicamento: Medicamento): AddToIntereaccionState

    fun setInteraccionesPa(pa: PrincipioActivo): AddToIntereaccionState
}
