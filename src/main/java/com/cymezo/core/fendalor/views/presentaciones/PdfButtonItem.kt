/*
 * Builds the list's button for the medicine's technical sheet; a click hands the PDF URL and the
 * medicine name to NavigationCore to open the PDF.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.fendalor.uicomponents.share.PrimaryButton

internal class PdfButtonItem (
    private val navigationCore: NavigationCore,
    private val urlPdf: String,
    private val medicamento: Medicamento

) {

    // Button that opens the original technical sheet PDF of the medicine
    @Composable
    operator fun invoke(item: LazyItemScope) {

        // The label is read from string resources on each composition, and urlPdf and
        // medicamento.name are read only when the button is clicked.
        PrimaryButton(
            text = StringUtils.getString(R.string.ID_2500_ficha_tecnica_original),
            onClick = {navigationCore.goFendalorPdfDwLibActivity(urlPdf,medicamento.name)})
    }
}
