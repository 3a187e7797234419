/*
 * Shows a medicine's detail in a modal sheet: a title bar with a close button, then a scrolling
 * list with the name, one tappable row per active ingredient, price and funding lines, the
 * non-empty status texts, and a PDF button when a URL is given. PresentacionesDetailScreen builds
 * that list from one Medicamento and hands each section to the smaller composables below.
 * Ingredient rows navigate through the passed NavController, while the PDF item uses a
 * NavigationCore built from the current context. The close button runs the dialog helper's
 * animated close, and a dismiss of the dialog calls onClose.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.ui.R as UiR
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.dialog.ModalTransitionDialog
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow

@Composable
fun PresentacionesDetailScreen(
    medicamento: Medicamento,
    urlPdf: String?,
    navController: NavController,
    onClose: () -> Unit = {}
) {
    val mContext = LocalContext.current
    // A new NavigationCore is built from the current context on each composition, and only the PDF
    // item below uses it.
    val navigationCore = NavigationCore(mContext)

    // The helper given to the content lets children close the sheet with its animation, which the
    // close button relies on instead of calling onClose itself.
    ModalTransitionDialog(onDismiss = { onClose() }) { helper ->
        Column(
            modifier = Modifier
                .background(
                    backgroundBaseALt,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.height(56.dp)
            ) {
                // The weight makes the title take all width left beside the close button, so the
                // text is centred in that space rather than across the whole sheet.
                Text(
                    text = stringResource(id = R.string.ID_2500_titulo_controller),
                    style = midM.titleSmall.copy(
                        color = lightContentHigh,
                        textAlign = TextAlign.Center
                    ),
                    modifier = Modifier
                        .weight(1f)
                )

                CloseSheetButton(
                    modifier = Modifier
                        .padding(end = 10.dp),
                    onClick = {
                        helper.triggerAnimatedClose()
                    }
                )
            }

            LazyColumn(
                modifier = Modifier.fillMaxWidth()
            ) {
                item(key = "name") {
                    NombreMedicamento(medicamento)
                }

                val principios = medicamento.getPrincipioActivoList()
                // Each row is keyed by its active-ingredient id; LazyColumn needs keys to be
                // unique, so two entries with the same id in this list would fail at runtime.
                itemsIndexed(
                    principios,
                    key = { _, pa -> pa.getIdPrincipioActivo() }) { _, retivedPa ->
                    PaListItem(retivedPa, navController)
                }

                item {
                    MedicamentoDetalle(medicamento)
                }


                item {
                    MedicamentoIndicaciones(medicamento)
                }
                item {
                    Spacer(modifier = Modifier.height(32.dp))
                }


                if (!urlPdf.isNullOrEmpty()) {
                    item {
                        // PdfButtonItem returns something that is called here with the item scope
                        // as its argument; the item is added only when urlPdf is neither null nor
                        // empty.
                        PdfButtonItem(navigationCore, urlPdf, medicamento)(this)
                    }
                }
            }
        }
    }
}

/**
 * One active-ingredient row: a small icon badge, the name with its optional amount, and a chevron;
 * tapping anywhere on the row opens that ingredient's ficha through navigateToFichaPa with the
 * ingredient id.
 */
@Composable
internal fun PaListItem(pa: MedicamentPA, controller: NavController) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                // The click handler is placed before the padding, so the padded margin of the row
                // is also tappable, and noRippleClickable gives no ripple feedback.
                controller.navigateToFichaPa(
                    medId = pa.idPrincipioActivo,
                )
            }
            .padding(vertical = 14.dp, horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        Box(
            modifier = Modifier
                .padding(4.dp)
                .clip(shape = RoundedCornerShape(4.dp))
                .background(surfaceBlueLow)
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                modifier = Modifier.size(18.dp),
                painter = painterResource(0.resolveSearchIcon()),
                contentDescription = "",
                tint = colorPrimaryHigh
            )
        }


        Row(
            modifier = Modifier
                .weight(1F)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the exact text "0" hides the amount: nombre "Paracetamol", cantidad "500",
            // unidad "mg" gives "Paracetamol (500 mg)", while cantidad "0" gives just
            // "Paracetamol"; any other value, such as "0.0", keeps the bracketed form.
            val subtitle = if (pa.cantidad == "0") pa.nombre
            else "${pa.nombre} (${pa.cantidad} ${pa.unidad})"

            Text(
                modifier = Modifier
                    .weight(1F)
                    .padding(end = 4.dp),
                text = subtitle!!,
                color = lightContentHigh,
                style = midS.titleSmall,
            )

            // The trailing chevron takes no part in the tap handling; the click comes from the
            // outer row.
            Icon(
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp),
                painter = painterResource(UiR.drawable.chevron_right),
                contentDescription = "",
                tint = lightContentHigh
            )
        }
    }

}

/** Name and description of the presentation, the title line of the detail. */
@Composable
internal fun NombreMedicamento(medicamento: Medicamento) {
    // Name and description are joined by a single space, so an empty description leaves a trailing
    // space in the title.
    Text(
        text = "${medicamento.name} ${medicamento.description}",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        style = midM.titleSmall.copy(color = lightContentHigh)
    )
}

/** One "label: value" line of the detail. */
@Composable
internal fun DetalleLinea(label: String, value: String) {
    Text(
        text = "$label: $value",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
        style = midS.titleSmall.copy(color = lightContentHigh)
    )
}

/** Prices, funding and hospital use, with the values the legacy detail shows. */
@Composable
private fun MedicamentoDetalle(medicamento: Medicamento) {
    // The yes and no texts are resolved once and shared by both flag lines below.
    val si = stringResource(R.string.ID_0000_si)
    val no = stringResource(R.string.ID_0000_no)
    // Prices are put into the text as they stand, with no number formatting, and the euro sign is
    // appended after a space.
    DetalleLinea(stringResource(R.string.ID_2500_pvp), "${medicamento.priceWithIva} €")
    DetalleLinea(stringResource(R.string.ID_2500_pvl), "${medicamento.priceLaboratorio} €")
    // Only a value of exactly 1 shows yes, both here and for hospital use; 0, 2 or any other
    // number shows no.
    DetalleLinea(stringResource(R.string.ID_2410_financiado), if (medicamento.funded == 1) si else no)
    DetalleLinea("Uso hospitalario", if (medicamento.isUsoHospitalario == 1) si else no)
}

/** The funding, visado and lowest-price statuses loaded with the presentations; empty ones are left out. */
@Composable
private fun MedicamentoIndicaciones(medicamento: Medicamento) {
    // The order is fixed as funding, visado, then lowest price; null and empty texts are dropped,
    // so when all three are empty nothing is drawn and no placeholder appears.
    listOf(medicamento.statusFinanciado, medicamento.statusVisado, medicamento.statusPrecioMenor)
        .filter { !it.isNullOrEmpty() }
        .forEach {
            // Each remaining status gets its own Text with the same padding and style as the
            // detail lines above.
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                style = midS.titleSmall.copy(color = lightContentHigh)
            )
        }
}
