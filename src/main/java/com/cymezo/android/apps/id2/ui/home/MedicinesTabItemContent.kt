/*
 * Renders one favourite medicine in a lazy list as a bordered box that holds the row and an
 * optional divider, followed by a spacer after the last entry. Tapping the row opens a detail
 * screen chosen by the favourite's content type, and the favourite toggle is sent to the view
 * model. The row's data comes from items, while the favourites count in the shared UI state drives
 * the border, the divider and the spacer. Both sources are read on every composition of a row.
 */
package com.cymezo.android.apps.id2.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToFichaMedica
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

class MedicinesTabItemContent(
    private val items: List<Favorito>,
    private val state: State<MyConsultUiState>,
    private val navController: NavController,
    private val viewModel: MyConsultViewModel,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // Throws if index is past the end of items, so the caller must keep index below
        // items.size.
        val favorito = items[index]
        Box(
            modifier = itemScope.generateItemBorder(
                state.value.favoritos.size,
                index,
                colorBorderBase,
                backgroundBaseALt,
            ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Both lambdas are remembered against their keys, so recomposing with the same
            // favourite, controller or view model reuses the same instances.
            FavoriteRow(
                item = favorito,
                onCLick = remember(favorito, navController) {
                    {
                        val tipoContenido = favorito.tipoContenido

                        // This is an exact string match on tipoContenido. Only "medicamento" and
                        // "principio activo" get their own screens, and any other value, including
                        // an empty one, falls through to navigateToFichaCombi. Every branch passes
                        // id_contenido as medId.
                        when (tipoContenido) {
                            "medicamento" -> navController.navigateToFichaMedica(
                                medId = favorito.id_contenido,
                            )

                            "principio activo" -> navController.navigateToFichaPa(
                                medId = favorito.id_contenido,
                            )

                            else -> navController.navigateToFichaCombi(
                                medId = favorito.id_contenido,
                            )
                        }
                    }
                },
                toggleFav = remember(viewModel) {
                    { unFavorite: Favorito, isFavorite: Boolean ->
                        viewModel.toggleFavorito(unFavorite, isFavorite)
                    }
                },
            )

            // The divider is drawn for every row except the first, and only while index is below
            // the favourites count. With 3 favourites, rows 1 and 2 get one.
            if (index < state.value.favoritos.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorBorderBase,
                    thickness = 1.dp,
                )
            }
        }
        // Only the row at the favourites count minus one adds the 16 dp spacer. With zero
        // favourites the target is −1, so no row adds it.
        if (index == state.value.favoritos.size - 1) {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
