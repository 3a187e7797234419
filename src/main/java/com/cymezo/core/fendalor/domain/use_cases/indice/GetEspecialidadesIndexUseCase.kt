/*
 * Returns the especialidades index entries for one tipo straight from the navigation-index
 * repository, with no filtering or reordering.
 */
package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetEspecialidadesIndexParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex

/**
 * Solicitar especialidades al repositorio
 *
 */
class GetEspecialidadesIndexUseCase(val iIndiceNavegacionRepository: IIndiceNavegacionRepository) :
    BackgroundExecutingUseCase<GetEspecialidadesIndexParams, List<NavigationIndex>>() {

    override suspend fun executeInBackground(request: GetEspecialidadesIndexParams): List<NavigationIndex> {
        // Only request.tipo is read; whatever list the repository yields, including an empty one,
        // is returned as is.
        return iIndiceNavegacionRepository.getEspecialidadesIndex(request.tipo)
    }
}
