/*
 * Fetches medicamentos for an index node and wraps each one in a PaMedModel together with the
 * request's four filter flags, so the flags travel with every item to whoever consumes the list.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.PaMedModel
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetPAMedUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

/**
 * ObtencionMedicamentosIPA
 */
class GetMedFromIndexUseCase(val indiceNavegacionRepository: IIndiceNavegacionRepository) :
    BackgroundExecutingUseCase<GetPAMedUseCaseParams, List<PaMedModel>>() {

    override suspend fun executeInBackground(request: GetPAMedUseCaseParams): List<PaMedModel> {
        // Named arguments bind each value by parameter name, so their order here does not matter.
        val medicamentos = indiceNavegacionRepository.getMedicamentos(
            tipo = request.tipo,
            nivel = request.nivel,
            parentId = request.parentId,
            id = request.id,
            filtro_lab = request.filtro_tab
        )

        // map keeps size and order: three medicamentos give three PaMedModel items sharing the
        // same flags, and an empty result stays empty.
        return medicamentos.map { PaMedModel(it, request.filterEmbarazo, request.filterLactancia,request.filterHepatico,request.filterRenal)}
    }
}
