/*
 * Carries the content types used to filter favourites, defaulting to three.
 */
package com.cymezo.android.apps.id2.domain.use_cases.favoritos

data class GetFavoriteUseCaseParams(val types:ArrayList<String>
        = arrayListOf("medicamento","principio activo","asociacion")
)
