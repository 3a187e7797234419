/*
 * Lists every outcome of adding to the interaction list as one closed set, so a when over it can
 * be exhaustive; only two cases carry data.
 */
package com.cymezo.core.fendalor.views.medicamentos.state

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado

sealed interface AddToIntereaccionState {

    /**
     * Pairs the result list with an Int id.
     */
    data class GoResultActivity(val listInteracciones: ArrayList<LocalInteraccionResultado>, val medId: Int)
        : AddToIntereaccionState

    data class GoNoInfoActivity(val paisOrigen: String) : AddToIntereaccionState

    object None : AddToIntereaccionState
    object Added : AddToIntereaccionState
    object Exist : AddToIntereaccionState
    object AlertaMx : AddToIntereaccionState

}
