/*
 * Loads the InteraccionPrincipioActivo entries for one interaction id in the background, opening
 * the data source around a single query and closing it afterwards.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.interacciones.InteraccionesDataSource
import com.cymezo.core.fendalor.model.entities.interacciones.InteraccionPrincipioActivo

class GetDetalleInteraccionUseCase constructor(
    val interaccinesDataSource: InteraccionesDataSource
) : BackgroundExecutingUseCase<GetDetalleInteraccionParams, List<InteraccionPrincipioActivo>>() {

    override suspend fun executeInBackground(request: GetDetalleInteraccionParams): List<InteraccionPrincipioActivo> {
        interaccinesDataSource.open()
        // The query runs between open and close, and close happens before the result is checked.
        val interacciones = interaccinesDataSource.getInteraccionPrincipioActivoByIdInteraccion(request.idInteraccion)
        interaccinesDataSource.close()
        // A null result throws NullPointerException here, after the data source is already closed.
        return interacciones!!
    }

}
