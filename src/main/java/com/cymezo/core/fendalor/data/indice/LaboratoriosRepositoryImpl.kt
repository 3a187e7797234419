/*
 * Loads the laboratory list from a local data source, opening it before the query and closing it
 * after. A null result from getLaboratorios makes the !! throw a NullPointerException.
 */
package com.cymezo.core.fendalor.data.indice

import com.cymezo.core.fendalor.domain.indice.ILaboratoriosRepository
import com.cymezo.core.fendalor.model.db.indice.LaboratorioDataSourcce
import com.cymezo.core.fendalor.model.entities.indice.NavIndex

class LaboratoriosRepositoryImpl(private val laboratorioDataSourcce: LaboratorioDataSourcce) : ILaboratoriosRepository {
    override fun getLaboratorios(): List<NavIndex> {
        laboratorioDataSourcce.open()
        val lstLaboratorios=laboratorioDataSourcce.getLaboratorios()
        laboratorioDataSourcce.close()
        return lstLaboratorios!!
    }

}
