package com.cymezo.android.apps.id2.domain.use_cases.home

import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.fendalor.uicomponents.AppState

class GetHomeAppStateUseCase(private val profileRepository: IProfileRepository):
    BackgroundExecutingUseCase<GetHomeAppStateUseCaseParams, AppState>() {
    override suspend fun executeInBackground(request: GetHomeAppStateUseCaseParams): AppState {
        // Returns a copy of the given state in which only userAvatar changes, set to the
        // repository's current user photo.
        return request.appState.copy(
            userAvatar = profileRepository.getPhotoUser()
        )
    }
}
