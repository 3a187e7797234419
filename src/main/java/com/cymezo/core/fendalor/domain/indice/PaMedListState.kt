/*
 * Holds grouped PaMedContainer rows beside a flat originalData list, plus four Boolean filters
 * that are off by default.
 */
package com.cymezo.core.fendalor.domain.indice

data class PaMedListState(
    val paMedContainer: List<PaMedContainer> = listOf(),
    val originalData: List<PaMedModel> = listOf(),
    val filterLactancia: Boolean = false,
    val filterEmbarazo: Boolean = false,
    val filterHepatico: Boolean = false,
    val filterRenal: Boolean = false
)
