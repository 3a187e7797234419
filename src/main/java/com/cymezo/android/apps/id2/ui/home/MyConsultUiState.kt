/*
 * Screen state for the favourites list: the items to show and a loading flag.
 */
package com.cymezo.android.apps.id2.ui.home

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito

data class MyConsultUiState(
    val favoritos: List<Favorito> = emptyList(),
    val loading: Boolean = true,
)
