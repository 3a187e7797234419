/*
 * Medicament id whose active-ingredient concentrations are read.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

internal data class GetConcentracionPaUseCaseParams(val medId: Int)
