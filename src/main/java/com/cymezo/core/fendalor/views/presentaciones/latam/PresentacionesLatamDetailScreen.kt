/*
 * Shows a medicine's detail inside a modal dialog: a header row with a centered title and a close
 * button, then a lazy list filled by detailContent. That list holds, in order, the medicine name,
 * the content PaItemContent builds for each active ingredient, Mexico-only administrative lines
 * when the country string is "MX", and a PDF button when a URL is given. PaListItem draws one
 * tappable active-ingredient row that opens that ingredient's sheet. MxItem adds the registro and
 * IPPA lines, skipping any that are empty.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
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
import com.cymezo.core.fendalor.views.presentaciones.DetalleLinea
import com.cymezo.core.fendalor.views.presentaciones.NombreMedicamento
import com.cymezo.core.fendalor.views.presentaciones.PaItemContent
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.dialog.ModalTransitionDialog
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * When the caller passes no country, it comes from Koin under the qualifier "country". This value
 * decides whether the Mexico block is shown.
 */
@Composable
fun PresentacionesLatamDetailScreen(
    medicamento: Medicamento,
    urlPdf : String,
    country:String = koinInject(named("country")),
    navController: NavController,
    onDismiss: () -> Unit = {}

){
    val context = LocalContext.current
    // Built from the current context and passed down only to the PDF button item.
    val navigationCore = NavigationCore(context)
    // The dialog hands its content a transitionHelper, which the close button uses to close with
    // animation.
    ModalTransitionDialog(
        onDismiss = { onDismiss() }
    ) { transitionHelper ->
        Column(
            modifier = Modifier
                .background(
                    backgroundBaseALt,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.height(56.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f gives the title all the width left of the close button, so the text is
                // centered within that space rather than across the whole row.
                Text(
                    text = stringResource(R.string.ID_2500_titulo_controller),
                    modifier = Modifier.weight(1f),
                    style = midM.titleSmall.copy(
                        color = lightContentHigh,
                        textAlign = TextAlign.Center
                    )
                )
                // Closing goes through transitionHelper.triggerAnimatedClose() instead of calling
                // onDismiss directly.
                CloseSheetButton(modifier = Modifier.padding(end = 10.dp)) {
                    transitionHelper.triggerAnimatedClose()
                }
            }
            LazyColumn(modifier = Modifier.fillMaxWidth()) {
                detailContent(
                    medicamento = medicamento,
                    country = country,
                    urlPdf = urlPdf,
                    navController = navController,
                    core = navigationCore
                )
            }
        }
    }
}
/**
 * Adds the list items in a fixed order: name, ingredients, Mexico data, then PDF button. This
 * order is the order they appear on screen.
 */
private fun LazyListScope.detailContent(
    medicamento: Medicamento,
    country:String,
    urlPdf : String,
    navController : NavController,
    core : NavigationCore
) {
    item(key = "name"){
        NombreMedicamento(medicamento)
    }
    // Each ingredient is keyed by idPrincipioActivo. LazyColumn requires unique keys, so two
    // ingredients with the same id in principioActivoList would fail at runtime.
    itemsIndexed(
        medicamento.principioActivoList,
        key = {_,pa -> pa.idPrincipioActivo}
    ) { index, pa ->
        PaItemContent(medicamento.principioActivoList, medicamento, navController)(this, index)
    }
    // Exact, case-sensitive match: "mx" or "MEX" would not show the Mexico block.
    if(country == "MX"){
        item{
            MxItem(medicamento)
        }
    }
    // An empty URL adds no item at all, so no empty button is left in the list.
    if(urlPdf.isNotEmpty()){
        item {
            PdfButtonItem(core, urlPdf, medicamento)(this)
        }
    }
}

@Composable
internal fun PaListItem(
    pa: MedicamentPA,
    controller: NavController
){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noRippleClickable {
                // The tap opens the ingredient sheet, using the ingredient's idPrincipioActivo as
                // medId.
                controller.navigateToFichaPa(
                    medId = pa.idPrincipioActivo
                )
            }
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .padding(4.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(surfaceBlueLow)
                .size(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(0.resolveSearchIcon()),
                contentDescription = "",
                modifier = Modifier
                    .size(18.dp),
                tint = colorPrimaryHigh
            )
        }
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {
            // A cantidad of exactly "0" shows only the name, e.g. "Paracetamol". Otherwise the
            // amount and unit are added, e.g. "Paracetamol (500 mg)". Because this is a string
            // comparison, values such as "0.0" or "" still get the parentheses.
            Text(
                text = if (pa.cantidad == "0") pa.nombre else "${pa.nombre} (${pa.cantidad} ${pa.unidad})",
                color = lightContentHigh,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                style = midS.titleSmall,
            )
            // The trailing chevron sits after the weighted text, so it stays at the row's right
            // edge however long the name is.
            Icon(
                painter = painterResource(com.cymezo.ui.R.drawable.chevron_right),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 8.dp)
                    .size(24.dp),
                tint = lightContentHigh
            )
        }
    }
}

/** Mexico's administrative data (registro, IPPA), each only when present. */
@Composable
private fun MxItem(medicamento: Medicamento) {
    // isNullOrEmpty skips both null and "". Registro is checked before IPPA, so when both are
    // present it appears first.
    if (!medicamento.registro.isNullOrEmpty()) DetalleLinea("Registro", medicamento.registro)
    if (!medicamento.ippa.isNullOrEmpty()) DetalleLinea("IPPA", medicamento.ippa)
}
