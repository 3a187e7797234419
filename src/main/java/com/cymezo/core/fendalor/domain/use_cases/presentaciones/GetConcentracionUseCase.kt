/*
 * Loads the MedicamentPA concentration entries for one medicament id. It opens the presentaciones
 * data source just before the query and closes it just after.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.presentaciones.PresentacionesDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA

internal class GetConcentracionUseCase
    (val presentacionesDataSource: PresentacionesDataSource): BackgroundExecutingUseCase<GetConcentracionPaUseCaseParams, List<MedicamentPA>>() {

    override suspend fun executeInBackground(request: GetConcentracionPaUseCaseParams): List<MedicamentPA> {
        presentacionesDataSource.open()
        val list = presentacionesDataSource.getMedicamentConcentraciones(request.medId)
        // close is a plain call, not in a finally block, so an exception from the query skips it.
        presentacionesDataSource.close()

        // A null result from the data source throws a NullPointerException here instead of
        // producing an empty list.
        return list!!
    }
}
