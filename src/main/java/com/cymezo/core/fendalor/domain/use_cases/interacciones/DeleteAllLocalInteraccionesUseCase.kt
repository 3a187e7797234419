/*
 * Background use case that ignores its Unit request and asks the interactions repository to clear
 * its stored results, returning nothing once clearResults finishes.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

import com.cymezo.core.fendalor.data.interacciones.InteraccionesRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class DeleteAllLocalInteraccionesUseCase constructor(
    val interaccionesRepository: InteraccionesRepository
) : BackgroundExecutingUseCase<Unit, Unit>() {

    override suspend fun executeInBackground(request: Unit) {
        interaccionesRepository.clearResults()
    }

}
