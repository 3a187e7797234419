/*
 * Wraps the view state whose filters and list drive FilterPresentacionesUseCase.
 */
package com.cymezo.core.fendalor.domain.use_cases.presentaciones

import com.cymezo.core.fendalor.views.presentaciones.PresentacionesViewState

internal data class FilterPresentacionesUseCaseParams(val viewState: PresentacionesViewState)
