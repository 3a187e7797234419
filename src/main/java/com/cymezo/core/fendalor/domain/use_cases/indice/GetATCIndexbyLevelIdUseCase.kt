/*
 * Fetches the navigation-index entries under a given parent at a given level by passing the
 * request's parentId and nivel to the index repository, returning its list unchanged.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetATCIndexbyLevelIdParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex

class GetATCIndexbyLevelIdUseCase(
    val indiceRepository: IIndiceNavegacionRepository
) : BackgroundExecutingUseCase<GetATCIndexbyLevelIdParams, List<NavigationIndex>>() {

    override suspend fun executeInBackground(request: GetATCIndexbyLevelIdParams): List<NavigationIndex> {
        // Arguments are positional with parentId first, so they must follow the repository's
        // parameter order; the request's tipo is not passed.
        return indiceRepository.getIdsNivelesById(request.parentId, request.nivel)
    }
}
