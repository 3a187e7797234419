/*
 * Supplies the laboratorios list from the laboratorios repository; the use case takes no input, so
 * callers pass Unit.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.ILaboratoriosRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavIndex

class GetLaboratoriosUseCase(
    private val laboraRepository: ILaboratoriosRepository
) : BackgroundExecutingUseCase<Unit, List<NavIndex>>() {

    override suspend fun executeInBackground(request: Unit): List<NavIndex> {
        // No header filtering is done here, unlike GetMedicamentosByLabUseCase.
        return laboraRepository.getLaboratorios()
    }
}
