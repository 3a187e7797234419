/*
 * Groups a favourite flag, a numeric id, a title and a favourite type into one immutable value.
 */
package com.cymezo.core.fendalor.domain.docalerts

data class ToggleFavUseCaseParams(
    val isFav: Boolean,
    val id: Int,
    val titulo: String,
    val tipoFavorito: String,
)
