/*
 * Pairs the interaction id with a flag choosing the medicine epigraph source.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

data class GetInteractionDescriptionUseCaseParams(
    val interaccion: Int,
    val isMedicamento: Boolean
)
