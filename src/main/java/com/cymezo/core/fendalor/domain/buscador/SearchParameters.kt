package com.cymezo.core.fendalor.domain.buscador

/**
 * A content search (or, with isHistorySearch, a read of the local history), limited to the given
 * tipologías; an empty array means the use case's default set.
 */
data class SearchParameters(
    val stringToSearch: String,
    val isHistorySearch: Boolean = false,
    val tipologia: IntArray = intArrayOf()
)
