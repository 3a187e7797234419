/*
 * Renders one epigraph card of a lazy list for the item at a given index. The item is read as an
 * EpigrafeUIState, and its idEpigrafe picks both the card icon and an accent colour. The card
 * label is the title with its margin trimmed. A click hands the element, medicamento, country,
 * context and viewModel to handleEpigrafes.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.common.utils.getAndroidColorFromColorResource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaMedicaViewModel
import com.fendalor.uicomponents.share.CardWithIcon

class FichaMedInfoItemContent(
    private val items: List<Any?>,
    private val navController: NavController,
    private val medicamento: Medicamento,
    private val country: String?,
    private val context: Context,
    private val viewModel: FichaMedicaViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Items must be EpigrafeUIState, because any other element, including null, makes this
        // cast throw.
        val element = item as EpigrafeUIState
        val idEpigrafe = element.idEpigrafe

        // Card accent colour by epigraph id
        val color = when (idEpigrafe) {
            // Both EPI_POSOLOGIA ids map to color_primary_high, both presentation ids map to
            // color_extended_green, and any other id maps to color_extended_orange.
            Epigrafe.EPI_POSOLOGIA -> {
                R.color.color_primary_high
            }

            Epigrafe.EPI_PRESENTACIONES_PRECIOS -> {
                R.color.color_extended_green
            }

            Epigrafe.EPI_PRESENTACIONES -> {
                R.color.color_extended_green
            }

            Epigrafe.EPI_POSOLOGIA_COMBINACION -> {
                R.color.color_primary_high
            }

            else -> R.color.color_extended_orange
        }

        CardWithIcon(
            Modifier.width(140.dp),
            idEpigrafe.resolveIcon(true),
            getAndroidColorFromColorResource(color),
            element.title.trimMargin()
        ) {
            // This lambda runs only on click, so the non-null assertion on country is checked at
            // tap time, not while drawing.
            handleEpigrafes(
                navController,
                element,
                medicamento,
                country!!,
                context,
                viewModel
            )
        }
    }
}
