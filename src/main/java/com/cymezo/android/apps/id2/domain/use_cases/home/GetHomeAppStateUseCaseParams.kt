/*
 * Wraps the AppState that GetHomeAppStateUseCase copies with the user photo.
 */
package com.cymezo.android.apps.id2.domain.use_cases.home

import com.fendalor.uicomponents.AppState

data class GetHomeAppStateUseCaseParams(val appState: AppState)
