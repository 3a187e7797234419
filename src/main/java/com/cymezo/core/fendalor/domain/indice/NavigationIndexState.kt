/*
 * Pairs a NavigationIndex list with a contentLoaded flag; the defaults are empty and false.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.model.entities.indice.NavigationIndex

data class NavigationIndexState(
    val navigationIndices: List<NavigationIndex> = listOf(),
    val contentLoaded: Boolean = false
)
