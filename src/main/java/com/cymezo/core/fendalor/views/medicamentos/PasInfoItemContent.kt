/*
 * Renders one row of a lazy list of PrincipioActivo entries: the entry at the given index is shown
 * as text with an icon inside a bordered, clickable box. The border comes from generateItemBorder,
 * given the row's index and state.pa.size. Clicking runs a PaClickAction built from the entry, the
 * context and the navController. Every row after the first also draws a divider.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState
import com.fendalor.uicomponents.share.TextWithIconRow
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh

/**
 * Holds what every row needs; Content reads items by direct index, so an index outside its bounds
 * throws.
 */
internal class PasInfoItemContent(
    /**
     * Items data to show
     */
    private val items: List<PrincipioActivo>,

    /**
     * State data
     */
    private val state: FichaMedicamentoUIState,

    /**
     * Android context used by the item click action
     */
    private val context: Context,

    /**
     * navigation injected control
     */
    private val navController: NavController

) {
    /**
     * Item content definition
     */
    @Composable
    fun Content(
        scope: LazyItemScope,
        index: Int,
    ) {

        //Obtains index item
        val item = items[index]

        //Cells container
        Box(
            modifier = scope
                .generateItemBorder(
                    size = state.pa.size,
                    index = index,
                    borderColor = colorBorderBase,
                    backgroundColor = backgroundBaseALt
                )
                .clickable(
                    onClick = remember(item, context, navController) {
                        // The remember keys are item, context and navController, so the action is
                        // rebuilt only when one of them changes between recompositions.
                        PaClickAction(item, context, navController)
                    }
                ),
            contentAlignment = Alignment.TopStart

        ) {

            //Set content
            TextWithIconRow(
                text = item.nombre,
                icon = if (item.tipo == "pa") R.drawable.ic_pa else R.drawable.combinacion,
                iconColor = colorPrimaryHigh
            )

            //Set divider
            if ((index < state.pa.size) && (index > 0))
                // Example: with three entries in state.pa, index 0 gets no divider while indexes 1
                // and 2 do; it is drawn in the same Box as the text, aligned TopStart.
                Divider(
                    color = colorBorderBase,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp
                )

        }

    }


}
