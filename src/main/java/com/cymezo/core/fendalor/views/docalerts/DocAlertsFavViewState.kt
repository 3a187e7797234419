/*
 * A plain state holder for a favourites list screen, starting in loading with an empty list.
 */
package com.cymezo.core.fendalor.views.docalerts

import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

data class DocAlertsFavViewState(
    val errorMessage: String = "",
    val loading: Boolean = true,
    val docAlerts: List<DocAlert> = listOf()
)
