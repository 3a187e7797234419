/*
 * Immutable state for the doc alerts screen: a loading flag that starts true, the alert list and
 * one selected detail, the specialties, the search filter and text, and the selected tab index.
 */
package com.cymezo.core.fendalor.views.docalerts

import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.fendalor.uicomponents.share.ISearchable

data class DocAlertsViewState(
    val loading: Boolean = true,
    val docAlerts: List<DocAlert> = emptyList(),
    val docAlertDetail: DocAlert? = null,
    val especialidades: List<Especialidad> = emptyList(),
    val filter: List<ISearchable> = emptyList(),
    val searchText: String = "",
    val tabSelected: Int = 0
)
