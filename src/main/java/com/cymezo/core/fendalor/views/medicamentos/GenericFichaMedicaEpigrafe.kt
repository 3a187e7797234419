/*
 * Chooses a colour and a title for an epigraph's quick-access card from its id and the country
 * code, then draws the card as a 140dp CardWithIcon.
 */
package com.cymezo.core.fendalor.views.medicamentos

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.common.utils.getAndroidColorFromColorResource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.fendalor.uicomponents.share.CardWithIcon

/**
 * Quick-access card of one epigraph, coloured as FichaMedInfoItemContent colours it. The
 * presentations card (501, 668) reads "Presentaciones y precios" only in Spain.
 */
@Composable
fun GenericFichaMedicaEpigrafe(epigrafe: EpigrafeUIState, country: String, onClick: () -> Unit) {
    // The two dosage ids get the primary colour, the two presentation ids get green, and every
    // other id gets orange.
    val color = when (epigrafe.idEpigrafe) {
        Epigrafe.EPI_POSOLOGIA, Epigrafe.EPI_POSOLOGIA_COMBINACION -> R.color.color_primary_high
        Epigrafe.EPI_PRESENTACIONES_PRECIOS, Epigrafe.EPI_PRESENTACIONES -> R.color.color_extended_green
        else -> R.color.color_extended_orange
    }
    val title = when (epigrafe.idEpigrafe) {
        // Only the exact code "ES" gets the two-line title with a line break; for example, "es" or
        // "MX" gets plain "Presentaciones".
        Epigrafe.EPI_PRESENTACIONES_PRECIOS, Epigrafe.EPI_PRESENTACIONES -> if (country == "ES") "Presentaciones \ny precios" else "Presentaciones"
        else -> epigrafe.title
    }
    // resolveIcon(true) picks the icon from the epigraph id, and the colour resource is turned
    // into an Android colour before it is passed to the card.
    CardWithIcon(Modifier.width(140.dp), epigrafe.idEpigrafe.resolveIcon(true), getAndroidColorFromColorResource(color), title, onClick)
}
