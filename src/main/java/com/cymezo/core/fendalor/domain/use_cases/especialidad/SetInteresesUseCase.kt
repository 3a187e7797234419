/*
 * Saves the user's selected interests. Each searchable item is mapped to an Especialidad, and that
 * list is stored as JSON in the profile preferences. The IDs are then sent to the repository, and
 * a userUpdated event is posted.
 */
package com.cymezo.core.fendalor.domain.use_cases.especialidad

import com.cymezo.core.fendalor.common.settings.FlutterEventFromCoreManager
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.domain.IInteresesRepository
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.google.gson.Gson
import com.fendalor.uicomponents.share.ISearchable

class SetInteresesUseCase(val interesesRepository: IInteresesRepository,
                          val preferenceProfile: IPreferenceProfile) :
    BackgroundExecutingUseCase<List<ISearchable>, Unit>() {

    override suspend fun executeInBackground(request: List<ISearchable>) {

        val interesesListString = request.map {
            Especialidad(
                id = it.searchID,
                especialidad = it.searchLabel
            )
        }
        // The JSON is saved before the remote call, so the local copy stays updated even if the
        // repository call throws.
        val interesesString = Gson().toJson(interesesListString)
        preferenceProfile.setIntereses(interesesString)

        // The backend expects a placeholder entry when no interests are selected
        val params = mutableMapOf<String, String>().apply {
            // For example, two selected items give interesIds[0] and interesIds[1], while an empty
            // selection sends only the single key interesIds[].
            if (request.isNotEmpty()) {
                request.forEachIndexed { index, iSearchable ->
                    this["interesIds[$index]"] = iSearchable.searchID
                }
            } else {
                this["interesIds[]"] = "0"
            }
        }

        interesesRepository.setIntereses(params)

        // The event is posted only after the repository call returns without throwing, and it
        // carries no payload.
        FlutterEventFromCoreManager.postEvent("userUpdated", null)
    }
}
