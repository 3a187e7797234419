/*
 * Carries the interaction id that selects which active-ingredient rows to load.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

data class GetDetalleInteraccionParams(val idInteraccion: Int)
