package com.cymezo.core.fendalor.views.config

import com.cymezo.core.fendalor.domain.profile.DbCheckModel
import com.cymezo.core.fendalor.domain.profile.ProfileModel

data class ProfileUiState(
    var isLoading: Boolean = true,
    var profileModel: ProfileModel = ProfileModel(),
    val userLogOut: Boolean = false,
    var checkDbVersion: DbCheckModel? = null,
    var exception: String = "",
) {
    /**
     * Ends loading and swaps in the profile. exception, checkDbVersion and userLogOut keep their
     * current values.
     */
    fun profileInfoReady(profileModel: ProfileModel): ProfileUiState {
        return copy(
            isLoading = false,
            profileModel = profileModel,
        )
    }
}
