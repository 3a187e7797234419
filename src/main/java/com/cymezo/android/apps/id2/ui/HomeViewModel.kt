/*
 * Holds the home AppState, starting from a default AppState. refreshHome runs the home-state use
 * case with the current state and applies the result. updateTopBarState accepts a state pushed
 * from outside, and triggerAppEvent stores a single event. Both incoming states are ignored unless
 * canProcessState is true.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.android.apps.id2.domain.use_cases.home.GetHomeAppStateUseCase
import com.cymezo.android.apps.id2.domain.use_cases.home.GetHomeAppStateUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.share.BaseViewModel
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.AppState
import kotlinx.coroutines.CoroutineScope

class HomeViewModel(
    val getHomeAppStateUseCase: GetHomeAppStateUseCase,
    executorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<AppState, Unit>(
    useCaseExecutorProvider = executorProvider
) {

    override fun initialState(): AppState {
        return AppState()
    }

    fun refreshHome() {
        executeCase(
            useCase = getHomeAppStateUseCase,
            value = GetHomeAppStateUseCaseParams(appState = viewState.value),
            onSuccess = { homeAppStateResponse ->
                if (homeAppStateResponse.canProcessState) {
                    updateViewState { homeAppStateResponse }
                }
            }
        )
    }

    fun updateTopBarState(appState: AppState) {
        if (appState.canProcessState) {
            updateViewState {
                // Keeps the avatar already held, so an incoming state never replaces it.
                return@updateViewState appState.copy(
                    userAvatar = viewState.value.userAvatar,
                )
            }
        }
    }

    fun triggerAppEvent(event: AppEventAction) {
        updateViewState {
            viewState.value.copy(appEventAction = event)
        }
    }

    companion object {
        private const val TAG: String = "HomeViewModel"
    }
}
