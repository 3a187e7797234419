/*
 * Holds lab lists both flat and keyed by Char, each with an Original copy, plus a contentLoaded
 * flag that defaults to false.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.model.entities.indice.NavIndex

data class LaboratoriosListState(
    val labList: List<NavIndex> = listOf(),
    val labListMap: Map<Char, List<NavIndex>> = mapOf(),
    val labListMapOriginal: Map<Char, List<NavIndex>> = mapOf(),
    val labListOriginal: List<NavIndex> = listOf(),
    val contentLoaded: Boolean = false
)
