/*
 * Holds the challenges screen state; the defaults describe a loading screen with no challenges,
 * specialties, filters or search text.
 */
package com.cymezo.android.apps.id2.ui.reto

import com.cymezo.android.apps.id2.model.entities.reto.Challenge
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.fendalor.uicomponents.share.ISearchable

/**
 * Every field is a val, so a change needs a new instance.
 */
data class RetosViewState(
    val loading : Boolean = true,
    val retos: List<Challenge> = emptyList(),
    val especialidades: List<Especialidad> = emptyList(),
    val filter: List<ISearchable> = emptyList(),
    val filterIdVinculante: Int = 0,
    val searchText: String = "",
    val tabSelected: Int = 0,
    )
