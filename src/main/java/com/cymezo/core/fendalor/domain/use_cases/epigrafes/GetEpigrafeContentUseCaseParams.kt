/*
 * Request values for GetEpigrafeContentUseCase, copied into its fields on execution.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

data class GetEpigrafeContentUseCaseParams(
    val idEpigrafe: Int,
    val idMedicamento: Int,
    val isPrincipioActivo: Boolean,
    val medicineType: Int
)
