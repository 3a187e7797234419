/*
 * Renders a primary button, labelled from a string resource, that opens the PDF at urlPdf through
 * navigationCore together with the medicine's name. The click lambda is remembered with the three
 * constructor values as keys, so it is rebuilt only when one of them changes.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.fendalor.uicomponents.share.PrimaryButton

internal class PdfButtonItem(
    private val navigationCore: NavigationCore,
    private val urlPdf: String,
    private val medicamento: Medicamento,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        PrimaryButton(
            text = StringUtils.getString(R.string.ID_2500_ficha_tecnica_original),
            onClick = remember(navigationCore, urlPdf, medicamento) {
                {
                    // This runs only on click, so medicamento.name is read at click time.
                    navigationCore.goFendalorPdfDwLibActivity(
                        urlPdf,
                        medicamento.name
                    )
                }
            }
        )

    }
}
