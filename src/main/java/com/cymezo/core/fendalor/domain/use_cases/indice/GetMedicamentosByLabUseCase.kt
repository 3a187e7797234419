/*
 * Returns a laboratorio's medicamentos by asking the navigation-index repository for the lab's
 * list and dropping header rows, keeping the remaining entries in repository order.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.GetMedicamentosByLabParams
import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavIndex

/**
 * Medicamentos de un laboratorio, sin las cabeceras.
 */
class GetMedicamentosByLabUseCase(
    val indiceNavegacionRepository: IIndiceNavegacionRepository
) : BackgroundExecutingUseCase<GetMedicamentosByLabParams, List<NavIndex>>() {

    override suspend fun executeInBackground(request: GetMedicamentosByLabParams): List<NavIndex> {
        return indiceNavegacionRepository
            .getMedicamentosByLab(request.labId).filter {
                // Keeps only non-header entries; for example, five entries with two headers yield
                // three, and a list made only of headers yields an empty list.
                !it.isHeader
            }
    }
}
