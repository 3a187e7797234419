/*
 * Fetches principios activos for an index node and wraps each in a PaMedModel carrying the
 * request's embarazo, lactancia, hepatico and renal filter flags.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.PaMedModel
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetPAMedUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

/**
 * Obtencion principios activos (medicamentos), envueltos con los filtros de la petición.
 *
 * ObtencionMedicamentosIPA
 */
class GetPAIndiceUseCase(val indiceNavegacionRepository: IIndiceNavegacionRepository) :
    BackgroundExecutingUseCase<GetPAMedUseCaseParams, List<PaMedModel>>() {

    override suspend fun executeInBackground(request: GetPAMedUseCaseParams): List<PaMedModel> {
        // Arguments are positional in the order tipo, id, nivel, parentId, which differs from the
        // getMedicamentos call, so any change to getPA's parameter order must be matched here.
        val pa = indiceNavegacionRepository.getPA(request.tipo, request.id, request.nivel, request.parentId)

        // One PaMedModel per entry in the same order; an empty list gives an empty result.
        return pa.map { PaMedModel(it,request.filterEmbarazo, request.filterLactancia,request.filterHepatico,request.filterRenal) }
    }
}
