/*
 * Loads the ATC index list from the navigation-index repository and returns it unchanged; it takes
 * no parameters, so the Unit request is ignored.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex

class GetListaATCUseCase(val iIndiceNavegacionRepository: IIndiceNavegacionRepository) :
    BackgroundExecutingUseCase<Unit, List<NavigationIndex>>() {

    override suspend fun executeInBackground(request: Unit): List<NavigationIndex> {
        return iIndiceNavegacionRepository.getIndiceATC()
    }
}
