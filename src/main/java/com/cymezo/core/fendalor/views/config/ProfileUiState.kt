package com.cymezo.core.fendalor.views.config

import com.cymezo.core.fendalor.domain.profile.DbCheckModel
import com.cymezo.core.fendalor.domain.profile.ProfileModel

data class ProfileUiState(
    var loading: Boolean = true,
    var profileModel: ProfileModel = ProfileModel(),
    val loggedOut: Boolean = false,
    var dbCheckModel: DbCheckModel? = null,
    var exception: String = "",
) {
    /**
     * Ends loading and swaps in the profile. exception, dbCheckModel and loggedOut keep their
     * current values.
     */
    fun profileInfoReady(profileModel: ProfileModel): ProfileUiState {
        return copy(
            loading = false,
            profileModel = profileModel,
        )
    }
}
