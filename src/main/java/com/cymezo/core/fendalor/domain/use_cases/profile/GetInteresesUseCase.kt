/*
 * Fetches the Especialidad list from the intereses repository on the background path and returns
 * it unchanged, ignoring the Unit request.
 */
package com.cymezo.core.fendalor.domain.use_cases.profile

import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IInteresesRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetInteresesUseCase(
    val interesesRepository: IInteresesRepository
) : BackgroundExecutingUseCase<Unit, List<Especialidad>>() {
    override suspend fun executeInBackground(request: Unit): List<Especialidad> {
        return interesesRepository.getIntereses()
    }
}
