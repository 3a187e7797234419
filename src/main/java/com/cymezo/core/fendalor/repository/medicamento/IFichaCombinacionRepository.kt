/*
 * Contract for the combination sheet repository, implemented by FichaCombinacionRepository. It
 * covers reads keyed by combination id, the icon map, presence checks for notes and stored
 * interactions, adding to interactions and the back-page map. Only getBotonesEstaticos is suspend;
 * the rest are blocking calls.
 */
package com.cymezo.core.fendalor.repository.medicamento

import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.IconoFicha
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState

interface IFichaCombinacionRepository {
    fun getNombresComerciales(id: Int): List<Medicamento>
    suspend fun getBotonesEstaticos(paId: Int): List<Epigrafe>
    fun getCombiPA(id: Int): CombinacionPA
    fun getPAsFromCombinacionPAs(id: Int): List<PrincipioActivo>
    fun getEpigrafesData(id: Int): List<Epigrafe>
    fun getBotonesCombinaciones(id: Int): ArrayList<IconoFicha>
    fun getIconosFichaMedicamentos(): HashMap<String, IconoFicha>
    fun checkInteracciones(id: Int): Boolean
    fun checkNotes(id: Int): Boolean
    fun addToInteracciones(combinacionPA: CombinacionPA): AddToIntereaccionState

    /**
     * Maps section titles to their rows; FichaCombinacionRepository puts the ATC section first and
     * then the pharmacological activity section.
     */
    fun getFichaCombiPADorso(combinacionPA: CombinacionPA): Map<String, List<MedicamentDetail>>

}
