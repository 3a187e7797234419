/*
 * Request for GetEpigrafeAdvertenciasUseCase; isPa selects the PA queries over the medicamento
 * ones.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

data class GetEpigrafeAdvertenciasUseCaseparams(val isPa:Boolean, val id: Int)
