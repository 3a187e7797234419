/*
 * Groups PaMedModel entries under an optional header and maps headerId to a color resource.
 */
package com.cymezo.core.fendalor.domain.indice

import com.cymezo.core.fendalor.R

data class PaMedContainer(
    val paMedlist: List<PaMedModel> = listOf(),
    val isHeader: Boolean = false,
    val header: String = "",
    val headerId: Int = 0
){

    /**
     * Checks headerId against three PaMedModel constants in order, so the first match wins; any
     * other id falls back to light_content_mid.
     */
    fun resolveHeaderColor(): Int {
        var headerColor = R.color.light_content_mid

        if (headerId == PaMedModel.CABECERA_VERDE) {
            headerColor = R.color.color_extended_green

        } else if (headerId == PaMedModel.CABECERA_NARANJA) {
            headerColor = R.color.color_extended_orange

        } else if (headerId == PaMedModel.CABECERA_ROJA) {
            headerColor = R.color.color_extended_red

        }

        return headerColor
    }
}
