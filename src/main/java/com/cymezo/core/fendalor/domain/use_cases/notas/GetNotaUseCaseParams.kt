/*
 * Content type and id to look up, plus a title for the placeholder.
 */
package com.cymezo.core.fendalor.domain.use_cases.notas

internal data class GetNotaUseCaseParams(
    val tipoContenido: String,
    val id: Int,
    val contentTitle: String
)
