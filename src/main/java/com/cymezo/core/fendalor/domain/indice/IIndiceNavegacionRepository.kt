/*
 * Declares lookups over the navigation index: tipo, nivel and parentId select NavigationIndex
 * entries, while other calls return PaMed or NavIndex entries.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.model.entities.indice.NavIndex
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex
import com.cymezo.core.fendalor.model.entities.indice.PaMed

interface IIndiceNavegacionRepository {
    fun getEspecialidadesIndex(tipo: String): List<NavigationIndex>
    fun getEspecialidadesIndexbyLevelId(
        tipo: String,
        nivel: String,
        parentId: String
    ): List<NavigationIndex>

    fun getIdsNivelesById(parentId: String, nivel: String): List<NavigationIndex>
    fun getIndiceATC(): List<NavigationIndex>
    /**
     * filtro_lab is nullable, so a call may pass no lab filter; of these methods, only getPA
     * returns a mutable ArrayList.
     */
    fun getMedicamentos(
        tipo: String, nivel: String, parentId: String, id: String, filtro_lab: String?
    ): List<PaMed>

    fun getMedicamentosByLab(idLab: Int): List<NavIndex>
    fun getPA(
        tipo: String,
        id: String,
        nivel: String,
        parentId: String
    ): ArrayList<PaMed>
}
