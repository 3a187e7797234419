/*
 * Reads the Especialidad list from the local reto data source, opening the source before the query
 * and closing it before returning the list.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.cymezo.android.apps.id2.model.db.reto.RetoDataSource
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.Especialidad

class GetEspecialidadesRetosUseCase(val retoDataSource: RetoDataSource) :
    BackgroundExecutingUseCase<Unit, List<Especialidad>>() {
    override suspend fun executeInBackground(request: Unit): List<Especialidad> {
        retoDataSource.open()
        val specialities = retoDataSource.getEspecialidades()
        retoDataSource.close()
        return specialities
    }
}
