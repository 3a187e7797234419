/*
 * Search screen state holding the query text, result list, history flag, loading flag, pending
 * alert and flow-end flag. searchContentReady is the single path for result updates.
 */
package com.cymezo.core.fendalor.views.interacciones

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido

data class InteraccionesBuscadorState(
    var isLoading: Boolean = true,
    var text: String,
    var searchContent: List<LocalContenido>,
    var isHistorySearch: Boolean,
    val alerta: Alerta? = null,
    val flowEnded: Boolean = false,
) {
    /**
     * Returns a copy in which isLoading, alerta and flowEnded stay untouched. isHistorySearch
     * falls back to false unless it is passed.
     */
    fun searchContentReady(text: String, searchContent: List<LocalContenido>, isHistorySearch: Boolean = false): InteraccionesBuscadorState {
        return this.copy(
            text = text,
            searchContent = searchContent,
            isHistorySearch = isHistorySearch
        )
    }
}
