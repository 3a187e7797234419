/*
 * Immutable search screen state; searchContentReady copies it with fresh text and results, keeping
 * both keyword fields.
 */
package com.cymezo.core.fendalor.domain.buscador

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

data class BuscadorUiState(
    val text: String = "",
    val searchContent: List<LocalContenido> = emptyList(),
    val isHistorySearch: Boolean = false,
    val keyword: String? = null,
    val bannerMatchKeyword: String? = null,
) {
    /**
     * isHistorySearch defaults to false, so any caller showing history results must pass true
     * explicitly.
     */
    fun searchContentReady(text: String, searchContent: List<LocalContenido>, isHistorySearch: Boolean = false): BuscadorUiState {
        return this.copy(
            text = text,
            searchContent = searchContent,
            isHistorySearch = isHistorySearch
        )
    }
}
