/*
 * Holds the title search text and the selected ISearchable filters for one request.
 */
package com.cymezo.core.fendalor.domain.docalerts

import com.fendalor.uicomponents.share.ISearchable

data class FilterDocAlertUseCaseParams(
    val searchText: String,
    val filter: List<ISearchable>
)
