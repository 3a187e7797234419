/*
 * Returns the specialties that the alerts data source reports for alerts, opening the source
 * before the query and closing it afterwards.
 */
package com.cymezo.core.fendalor.domain.docalerts

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.entities.Especialidad

class GetEspecialidadesDocAlert(val docalertsDataSource: DocalertsDataSource) : BackgroundExecutingUseCase<Unit, List<Especialidad>>() {

    /**
     * The Unit request carries no input and is not read.
     */
    override suspend fun executeInBackground(request: Unit): List<Especialidad> {
        docalertsDataSource.open()
        val result = docalertsDataSource.getAllEspecsDocAlerts()
        docalertsDataSource.close()
        return result
    }
}
