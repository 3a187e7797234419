/*
 * Builds the Compose screen that lists a product's commercial presentations and opens a detail
 * view for the one the user taps. On first composition it asks the view model to load data for
 * productId and productType. It then reads viewState in a lifecycle-aware way and pushes
 * productName up to the toolbar through onComposing. The list is filtered by the search text on
 * every recomposition, and each row is drawn by PriceItem. Tapping a row calls selectMedicamento,
 * and the detail screen is drawn while viewState.showDetailScreen is true, until onDismiss calls
 * hideDetail.
 */
package com.cymezo.core.fendalor.views.presentaciones.latam

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.views.presentaciones.FiltroUtil
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.colorSurfaceLowBlue
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.midSAlt
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

@Composable
fun PresentacionesLatamScreen(
    productId: Int,
    productType: Int,
    navController: NavController,
    analyticsTracks: AnalyticsTracks = koinInject<AnalyticsTracks>(),
    viewModel: PresentacionesLatamViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit
) {
    var hasSearchFocus by remember { mutableStateOf(false) }
    // rememberSaveable keeps the typed query across configuration changes. The state object itself
    // is handed to SearchBar, which writes into it, and the list reads inputText.value. Because
    // onValueChange is empty, filtering depends only on this shared state.
    val inputText = rememberSaveable { mutableStateOf("") }

    val viewState by viewModel.viewState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load runs once each time the screen enters composition and is not
    // restarted by recomposition or by a later change to productId or productType.
    LaunchedEffect(Unit) {
        viewModel.getPresentacionesPa(productId, productType)
    }

    // Keyed on productName, so the toolbar title is sent again every time the loaded name changes,
    // not only once.
    LaunchedEffect(viewState.productName) {
        onComposing(
            AppState(
                toolbarTile = viewState.productName,
                showToolbar = true,
            )
        )
    }

    SendScreenViewLogEvents(
        null,
        {
            // Maps productType to a screen-view event: 1 gives medicine and 8 gives combination.
            // Any other value, 0 included, falls back to the active-principle event.
            when (productType) {
                1 -> LogEvent.MedicinePresentationsAndPricesScreenViewCreada(LogEvent.MedicinePresentationsAndPricesScreenViewCreada.Type.Comerciales, productId)
                8 -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada(LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Comerciales, productId)
                else -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada(LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Comerciales, productId)
            }
        }
    )

    // Logs the matching "Mostrada" event once per entry into composition. Unlike the mapping
    // above, only 0, 1 and 8 are handled, so any other productType logs nothing here. Exceptions
    // are caught and written to LogFendalor so a logging failure does not end the effect with an
    // error.
    LaunchedEffect(Unit) {
        try {
            // 0: principio activo, 1: medicamento, 8: combinación
            when (productType) {
                0 -> {
                    analyticsTracks.logEvent(
                        LogEvent.ActivePrinciplePresentationsAndPricesScreenViewMostrada(
                            LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Comerciales,
                            productId
                        )
                    )
                }
                1 -> {
                    analyticsTracks.logEvent(
                        LogEvent.MedicinePresentationsAndPricesScreenViewMostrada(
                            LogEvent.MedicinePresentationsAndPricesScreenViewCreada.Type.Comerciales,
                            productId
                        )
                    )
                }
                8 -> {
                    analyticsTracks.logEvent(
                        LogEvent.CombinationPresentationsAndPricesScreenViewMostrada(
                            LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Comerciales,
                            productId
                        )
                    )
                }
            }
        } catch (e: Exception) {
            LogFendalor.e("PresentacionesLatamScreen", e.message, e)
        }
    }

    Scaffold(
        containerColor = backgroundBaseALt
    ) {
        LazyColumn {

            item {

                Spacer(
                    modifier = Modifier
                        .height(20.dp)
                        .fillMaxWidth()
                )
            }

            item {
                Text(
                    modifier = Modifier
                        .padding(start = 16.dp, bottom = 12.dp)
                        .fillMaxWidth(),
                    text = stringResource(id = R.string.ID_470),
                    style = MaterialTheme.typography.titleLarge,
                )
            }

            // The stable "header" key keeps the search bar item's identity when the filtered rows
            // below it change. This lets it keep focus while the user types.
            item(key = "header") {
                SearchBar(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    placeholder = "Buscar presentaciones",
                    enabled = true,
                    onValueChange = {},
                    onFocusChanged = {
                        hasSearchFocus = it
                    },
                    inputText = inputText
                )

                Spacer(modifier = Modifier.height(16.dp))
            }

            // Recomputed on each recomposition of the list content from a fresh ArrayList copy of
            // itemsToDisplay and the current query. Both the row keys and the border sizing below
            // use this filtered list.
            val pricesFiltered = FiltroUtil.filterBySearchString(ArrayList(viewState.itemsToDisplay), inputText.value)

            item {
                Spacer(modifier = Modifier.height(8.dp))
            }

            // Each key joins the position and the id, e.g. index 2 with id 45 gives "2-45". Because
            // the position is part of the key, an id that appears twice in the list still gets a
            // distinct key.
            itemsIndexed(
                pricesFiltered,
                key = { index, item -> "$index-${item.id}" }
            ) { index, item ->

                Box(
                    modifier = generateItemBorder(
                        size = pricesFiltered.size,
                        index = index,
                        borderColor = colorBorderBase,
                        backgroundColor = backgroundBaseALt
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // A tap passes the row's Medicamento to the view model. The detail screen
                    // appears only once the view model sets showDetailScreen in viewState.
                    PriceItem(
                        medicamento = item,
                        onClick = { viewModel.selectMedicamento(it) }
                    )

                    // Every row except the first draws a divider. With contentAlignment TopStart
                    // it sits on the row's top edge, separating the row from the one above; for
                    // example, with three rows the dividers appear on rows 1 and 2. Since index
                    // always comes from the filtered list, the first test always holds.
                    if (index < pricesFiltered.size && index > 0) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 16.dp),
                            thickness = 1.dp,
                            color = colorBorderBase
                        )
                    }
                }

            }
        }

        // The detail screen is composed after the list in the same content. The !! requires the
        // view model to set selectedMedicamento whenever showDetailScreen is true, otherwise this
        // line throws.
        if (viewState.showDetailScreen){
            PresentacionesLatamDetailScreen(
                medicamento = viewState.selectedMedicamento!!,
                urlPdf = viewState.urlPdf,
                navController = navController,
                onDismiss = { viewModel.hideDetail() }
            )
        }
    }
}

/**
 * country is resolved from Koin under the "country" qualifier at each call unless a caller passes
 * it. It only decides whether the prescription badge is shown.
 */
@Composable
private fun PriceItem(
    medicamento: Medicamento,
    country: String = koinInject(qualifier = named("country")),
    onClick: (Medicamento) -> Unit
) {

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick(medicamento) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the name and description all the width the badge leaves, so the badge
        // keeps its natural size at the end of the row.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            text = "${medicamento.name} ${medicamento.description}",
            color = lightContentHigh,
            style = midS.titleSmall
        )

        // A badge label is chosen only when country is exactly "MX": type 3 gives the rx string,
        // type 5 gives the otc string, and any other type gives null. For example, "MX" with type
        // 5 shows the otc label, while any other country shows no badge whatever the type.
        val rx = when (country){
            "MX" -> {
                when (medicamento.type){
                    3 -> StringUtils.getString(R.string.ID_2400_rx)
                    5 -> StringUtils.getString(R.string.ID_2400_otc)
                    else -> null
                }
            }
            else -> null
        }

        // When rx is null, nothing is added after the text, so the row holds the name alone.
        if (rx != null){
            Card(
                colors = CardDefaults.cardColors(containerColor = colorSurfaceLowBlue)
            ) {
                Text(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                    text = rx,
                    color = colorPrimaryHigh,
                    style = midSAlt.titleSmall
                )
            }
        }
    }

}
