/*
 * Filter criteria for FilterRetosUsecase; a challengeFilterId of zero or below skips the ETIQUETA
 * filter.
 */
package com.cymezo.android.apps.id2.domain.use_cases.retos

import com.fendalor.uicomponents.share.ISearchable

data class FilterRetosUseCaseParams(
    val searchText: String,
    val specialityFilter: List<ISearchable>,
    val challengeFilterId: Long = 0L
)
