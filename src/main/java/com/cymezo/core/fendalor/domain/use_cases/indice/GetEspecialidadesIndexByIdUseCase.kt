package com.cymezo.core.fendalor.domain.use_cases.indice

import com.cymezo.core.fendalor.domain.indice.IIndiceNavegacionRepository
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetATCIndexbyLevelIdParams
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex

/**
 *
 * Solicita los hijos por id del grupo de "especialidades" para el fragment de índice.
 *
 */
class GetEspecialidadesIndexByIdUseCase(
    val indiceRepository: IIndiceNavegacionRepository
) : BackgroundExecutingUseCase<GetATCIndexbyLevelIdParams, List<NavigationIndex>>() {

    override suspend fun executeInBackground(request: GetATCIndexbyLevelIdParams): List<NavigationIndex> {
        // The named arguments matter here: request.tipo goes to tipo and request.parentId goes
        // to parentId. If these were written positionally, the two could easily be swapped.
        return indiceRepository.getEspecialidadesIndexbyLevelId(
            tipo = request.tipo,
            nivel = request.nivel,
            parentId = request.parentId
        )
    }
}
