/*
 * Carries the medicine id, the PA flag, a section number and the posologia type.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

data class GetEpigrafePosologiaContentParams(
    val idMedicamento: Int,
    val isPrincipioActivo: Boolean,
    val epigrafe: Int,
    val posologiaType: PosologiaType,
)
