/*
 * Shows the presentations and prices of one product in a scrolling list with a search header,
 * optional commercial/generic tabs, a detail overlay and a filter dialog. PresentacionesScreen
 * collects the view model's state and derives the active FilterType from productType and
 * currentTab. It then uses that FilterType to pick a list out of the presentaciones map by key. On
 * entry it asks the view model to load data, pushes the toolbar state through onComposing, and
 * logs a pair of analytics events each time the filter changes. FilterDialog builds collapsible
 * radio sections from FilterData and sends every selection, clear and apply action back to the
 * view model.
 */
package com.cymezo.core.fendalor.views.presentaciones

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.domain.use_cases.presentaciones.FilterType
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.ClearRippleTheme
import com.fendalor.uicomponents.share.dialog.BottomButtons
import com.fendalor.uicomponents.share.dialog.ModalTransitionDialog
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBase
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.colorSurfaceLowBlue
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.midSAlt
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * productType 1 gets no tabs and reads the single "list" entry; every other value shows tabs. The
 * analytics mappers accept only 0, 1 and 8, so any other productType throws from the logging
 * effect on first composition.
 */
@Composable
fun PresentacionesScreen(
    productId: Int,
    productType: Int,
    navController: NavController,
    analyticsTracks: AnalyticsTracks = koinInject(),
    viewModel: PresentacionesViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit,
) {
    // Local flag that opens FilterDialog. It is handed to the search header, which can set it, and
    // it is reset when the dialog is dismissed.
    val showFilter = remember {
        mutableStateOf(false)
    }
    // Only passed down to the search header; nothing else in this screen reads it.
    val hasSearchFocus = remember {
        mutableStateOf(false)
    }
    // Collection pauses while the lifecycle is below STARTED, so the state seen here can lag until
    // the screen is visible again.
    val viewState by viewModel.viewState.collectAsStateWithLifecycle()
    // remember has no keys, so productType is captured on the first composition. viewState is read
    // through its delegate inside derivedStateOf, so a change of currentTab recomputes the value.
    // For example, productType 0 with currentTab 2 gives GENERIC. For any type other than 1,
    // currentTab must be 1 or 2 or this throws.
    val filterBy by remember {
        derivedStateOf {
            if (productType == 1) {
                FilterType.NONE
            } else {
                when (viewState.currentTab) {
                    1 -> FilterType.COMMERCIAL
                    2 -> FilterType.GENERIC
                    else -> throw IllegalArgumentException("Invalid tab")
                }
            }
        }
    }
    // Saved with rememberSaveable so the search text survives configuration changes, unlike the
    // two flags above.
    val inputText = rememberSaveable { mutableStateOf("") }
    // Kept as a State object instead of a delegate because the whole State is passed to the price
    // items. A missing map key yields an empty list, which makes the screen show EmptyView.
    val itemsToDisplay = remember {
        derivedStateOf {
            val listKey = when (filterBy) {
                FilterType.COMMERCIAL -> "list_comerciales"
                FilterType.GENERIC -> "list_genericos"
                FilterType.NONE -> "list"
            }
            viewState.presentaciones[listKey] ?: listOf()
        }
    }
    // Keyed on Unit, so the load runs once each time the screen enters composition and does not
    // run again if productId or productType change.
    LaunchedEffect(Unit) {
        viewModel.getPresentaciones(
            productId = productId,
            productType = productType,
            onSuccess = {
                if (productType != 1) {
                    // The screen switches to the generics tab only when the commercial list is
                    // present and empty while the generic list is non-empty. If the commercial key
                    // is absent, the check is false, so the current tab stays.
                    if (it.presentaciones["list_comerciales"]?.isEmpty() == true) {
                        if (it.presentaciones["list_genericos"]?.isNotEmpty() == true) {
                            viewModel.updateCurrentTab(2)
                        }
                    }
                }
            })
    }
    val sharedViewModelTitle = viewState.productName
    // Runs with the initial productName and again each time it changes, so the toolbar title
    // follows the loaded name.
    LaunchedEffect(sharedViewModelTitle) {
        onComposing(
            AppState(
                toolbarTile = sharedViewModelTitle,
                showBack = true,
                showLogo = true,
                showBottomNav = false
            )
        )
    }
    // Runs on first composition and on every filterBy change, so each tab switch logs one Creada
    // event followed by one Mostrada event, in that order.
    LaunchedEffect(filterBy) {
        analyticsTracks.logEvent(getLogEventCreada(productType, productId, filterBy))
        analyticsTracks.logEvent(getLogEventMostrada(productType, productId, filterBy))
    }
    Scaffold(containerColor = backgroundBaseALt) { _ ->
        LazyColumn {
            // These two unkeyed 8dp spacers add up to 16dp of top space.
            item { Spacer(modifier = Modifier.height(8.dp)) }
            item { Spacer(modifier = Modifier.height(8.dp)) }
            // The search item factory returns a function over the item scope that is invoked with
            // this. rememberUpdatedState hands over the latest viewState so code inside it reads
            // current values.
            item(key = "header") {
                PresentacionesSearchItem(
                    inputText = inputText,
                    viewModel = viewModel,
                    presentacionesViewState = rememberUpdatedState(viewState),
                    showFilter = showFilter,
                    hasSearchFocus = hasSearchFocus
                )(this)
            }

            // Matches filterBy: tabs exist only when filterBy can be COMMERCIAL or GENERIC, never
            // NONE.
            if (productType != 1) {
                item(key = "tabs") {
                    TabsItem(viewModel, rememberUpdatedState(viewState))(this)
                }
            }
            item { Spacer(modifier = Modifier.height(16.dp)) }
            // Reading itemsToDisplay.value here subscribes the list content, so switching tabs or
            // loading data rebuilds the rows.
            if (itemsToDisplay.value.isEmpty()) {
                item { EmptyView() }
            } else {
                // Keys combine index and id, so two rows that share an id still get distinct keys.
                // The row lambda ignores the item and gets the whole list plus its index.
                itemsIndexed(
                    items = itemsToDisplay.value,
                    key = { index, item ->
                        "${index}_${item.id}"
                    }
                ) { index, _ ->
                    PresentacionesPriceItem(
                        itemsToDisplay.value,
                        itemsToDisplay,
                        viewModel
                    )(this, index)
                }
            }
        }
        // Drawn after the LazyColumn inside the Scaffold content, so it sits on top of the list.
        // selectedMedicamento must be non-null whenever showDetailScreen is true, or the !!
        // throws.
        if (viewState.showDetailScreen) {
            PresentacionesDetailScreen(
                medicamento = viewState.selectedMedicamento!!,
                urlPdf = viewState.urlPdf,
                navController = navController,
                onClose = { viewModel.hideDetail() }
            )
        }
        // filterData must already be loaded when the flag is set, because the !! throws on null.
        if (showFilter.value) {
            FilterDialog(
                productId = productId,
                productType = productType,
                model = viewModel,
                filterData = viewState.filterData!!
            ) {
                // The only thing dismissal does here is close the dialog; any filter changes go
                // through the view model inside the dialog.
                showFilter.value = false
            }
        }
    }
}

/**
 * Maps the product type and filter to the "Mostrada" analytics event. Types 0 and 8 need
 * COMMERCIAL or GENERIC, and NONE throws for them. Type 1 ignores filterBy and always reports
 * Comerciales. For example, type 8 with GENERIC gives the Combination Mostrada event with
 * Genericos and productId. The Type values come from the matching Creada classes.
 */
private fun getLogEventMostrada(
    productType: Int,
    productId: Int,
    filterBy: FilterType
): LogEvent {
    return when (productType) {
        0 -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewMostrada(
            when (filterBy) {
                FilterType.COMMERCIAL -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Comerciales
                FilterType.GENERIC -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Genericos
                else -> throw IllegalArgumentException("Invalid filter type")
            },
            productId
        )

        1 -> LogEvent.MedicinePresentationsAndPricesScreenViewMostrada(
            LogEvent.MedicinePresentationsAndPricesScreenViewCreada.Type.Comerciales,
            productId
        )

        8 -> LogEvent.CombinationPresentationsAndPricesScreenViewMostrada(
            when (filterBy) {
                FilterType.COMMERCIAL -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Comerciales
                FilterType.GENERIC -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Genericos
                else -> throw IllegalArgumentException("Invalid filter type")
            },
            productId
        )

        else -> throw IllegalArgumentException("Invalid product type")
    }
}

/**
 * Same mapping as getLogEventMostrada, but it builds the "Creada" event. Both mappers must stay in
 * step, because the effect logs both for the same inputs.
 */
private fun getLogEventCreada(
    productType: Int,
    productId: Int,
    filterBy: FilterType
): LogEvent {
    return when (productType) {
        0 -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada(
            when (filterBy) {
                FilterType.COMMERCIAL -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Comerciales
                FilterType.GENERIC -> LogEvent.ActivePrinciplePresentationsAndPricesScreenViewCreada.Type.Genericos
                else -> throw IllegalArgumentException("Invalid filter type")
            },
            productId
        )

        1 -> LogEvent.MedicinePresentationsAndPricesScreenViewCreada(
            LogEvent.MedicinePresentationsAndPricesScreenViewCreada.Type.Comerciales,
            productId
        )

        8 -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada(
            when (filterBy) {
                FilterType.COMMERCIAL -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Comerciales
                FilterType.GENERIC -> LogEvent.CombinationPresentationsAndPricesScreenViewCreada.Type.Genericos
                else -> throw IllegalArgumentException("Invalid filter type")
            },
            productId
        )

        else -> throw IllegalArgumentException("Invalid product type")
    }
}

/**
 * Tab 1 is Comerciales and tab 2 is Genéricos. The selected card gets backgroundBaseALt with
 * lightContentHigh text and the other stays transparent with contentMid text. Any other currentTab
 * value leaves both cards unselected. A click reports the card's fixed tab number even when that
 * tab is already selected.
 */
@Composable
internal fun TabButtons(
    currentTab: Int,
    onTabSelected: (Int) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Fondo con los dos botones
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    backgroundBase,
                    RoundedCornerShape(20.dp)
                )
                .padding(3.dp)
        ) {
            // Botón "Comerciales"
            CompositionLocalProvider(
                LocalMinimumInteractiveComponentEnforcement provides false,
                LocalRippleConfiguration provides ClearRippleTheme
            ) {
                // The surrounding provider turns off minimum touch-size enforcement and swaps the
                // ripple for ClearRippleTheme on both cards, so the compact pill layout is kept
                // and taps show no ripple.
                val backgroundColorCommercials =
                    if (currentTab == 1) backgroundBaseALt else Color.Transparent
                val textColorCommercials =
                    if (currentTab == 1) lightContentHigh else contentMid
                // weight(1f) on each card splits the row into two equal halves.
                Card(
                    onClick = { onTabSelected(1) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = backgroundColorCommercials
                    )
                ) {
                    with(TabTextComerciales(textColorCommercials)) { invoke() }
                }

                // Botón "Genéricos"
                val backgroundColorGenerics =
                    if (currentTab == 2) backgroundBaseALt else Color.Transparent
                val textColorGenerics =
                    if (currentTab == 2) lightContentHigh else contentMid

                Card(
                    onClick = { onTabSelected(2) },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(20.dp),
                    colors = CardDefaults.cardColors(
                        containerColor = backgroundColorGenerics
                    )
                ) {
                    with(TabTextGenericos(textColorGenerics)) { invoke() }
                }
            }
        }
    }
}

/**
 * Vista que se muestra cuando no hay presentaciones disponibles
 */
@Composable
internal fun EmptyView() {
    // The "Sin datos" text is a literal rather than a string resource, so it is not localized.
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt)
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = "Sin datos", modifier = Modifier.padding(16.dp))
        }
    }
}

@Composable
internal fun PriceItem(medicamento: Medicamento, onClick: (Medicamento) -> Unit) {
    // The whole row is clickable and passes its own medicamento to onClick; the padding is applied
    // after clickable, so it lies inside the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                onClick(medicamento)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "${medicamento.name} ${medicamento.description}",
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            color = lightContentHigh,
            style = midS.titleSmall
        )
        // Placeholder prices "0" and "-1", written with either a comma or a dot decimal, show as
        // "---". The match is exact, so a value such as "0,0" is displayed unchanged. For example,
        // "-1,00" renders as "--- €", because the euro sign is still appended.
        val precioIva = medicamento.priceWithIva.let {
            if (
                it == "0" ||
                it == "-1" ||
                it == "0,00" ||
                it == "0.00" ||
                it == "-1,00" ||
                it == "-1.00"
            ) "---" else it
        }

        Card(
            colors = CardDefaults.cardColors(containerColor = colorSurfaceLowBlue)
        ) {
            Text(
                text = "$precioIva €",
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                color = colorPrimaryHigh,
                style = midSAlt.titleSmall
            )
        }
    }
}

/**
 * Sections appear in this order: forma de administración, concentración, excipientes (only when
 * there are any) and financiado. Each section reads its options and selection from FilterData and
 * writes back through the matching update method.
 */
@Composable
private fun FilterDialog(
    productId: Int,
    productType: Int,
    model: PresentacionesViewModel,
    filterData: FilterData,
    onDismiss: () -> Unit
) {
    ModalTransitionDialog(
        onDismiss = onDismiss
    ) { transitionHelper ->
        Column(
            modifier = Modifier
                .background(
                    backgroundBaseALt,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                )
                .fillMaxSize()
        ) {
            Row(
                modifier = Modifier.height(56.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ID_2410_filtrar_presentaciones),
                    modifier = Modifier.weight(1f),
                    style = midM.titleSmall.copy(
                        color = lightContentHigh,
                        textAlign = TextAlign.Center
                    )
                )

                CloseSheetButton(
                    modifier = Modifier.padding(end = 10.dp),
                ) {
                    // The close button runs the animated close from the dialog helper instead of
                    // calling onDismiss directly.
                    transitionHelper.triggerAnimatedClose()
                }
            }
            LazyColumn(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                item(key = "forma-admin") { FilterHeaderSection(stringResource(R.string.ID_2410_forma_administracion)) }
                // When the section is collapsed, it shows the first three options and then appends
                // the selected one if that one falls beyond them, so the current choice is always
                // visible. For example, options A to E with E selected and showLess give A, B, C,
                // E.
                val formaAdminList =
                    (if (filterData.formaAdminFiltroShowLess) {
                        filterData.formaAdminFiltro.take(3)
                    } else {
                        filterData.formaAdminFiltro
                    }).toMutableList()
                if (filterData.formaAdminFiltroShowLess && filterData.formaAdminFiltroSelected.isNotEmpty() && !formaAdminList.contains(filterData.formaAdminFiltroSelected)){
                    formaAdminList.add(filterData.formaAdminFiltroSelected)
                }
                filterSection(
                    formaAdminList,
                    filterData.formaAdminFiltroSelected,
                    onClick = {
                        model.updateFormaAdminFiltro(it)
                    }
                )
                // The show-less/show-more toggle appears only when there are more than three
                // options, because with three or fewer the collapsed list equals the full one.
                if (filterData.formaAdminFiltro.size > 3) {
                    item(key = "seeFarma") {
                        FormaAdminShowLessItem(filterData, model)(this)
                    }
                }

                item(key = "concentracion-pa") { FilterHeaderSection(stringResource(R.string.ID_2410_concentracion_pa)) }
                // Same collapsing rule as the administration-form section, applied to the
                // concentration options and their selection.
                val concentracionList =
                    (if (filterData.concentracionPAFiltroShowLess) {
                        filterData.concentracionPAFiltro.take(3)
                    } else {
                        filterData.concentracionPAFiltro
                    }).toMutableList()

                if (filterData.concentracionPAFiltroShowLess && filterData.concentracionPAFiltroSelected.isNotEmpty() && !concentracionList.contains(filterData.concentracionPAFiltroSelected)){
                    concentracionList.add(filterData.concentracionPAFiltroSelected)
                }
                filterSection(
                    concentracionList,
                    filterData.concentracionPAFiltroSelected,
                    onClick = {
                        model.updateConcentracionPAFiltro(it)
                    }
                )
                if (filterData.concentracionPAFiltro.size > 3) {
                    item(key = "seeConcentracion") {
                        ConcentracionPAShowLessItem(filterData, model)(this)
                    }
                }

                // The whole excipientes section, including its header, is skipped when there are
                // no options.
                if (filterData.excipientesFiltro.isNotEmpty()) {
                    item(key = "excipiente") { FilterHeaderSection(stringResource(R.string.ID_2410_excipiente)) }
                    val excipientesList =
                        (if (filterData.excipientesFiltroShowLess) {
                            filterData.excipientesFiltro.take(3)
                        } else {
                            filterData.excipientesFiltro
                        }).toMutableList()
                    if (filterData.excipientesFiltroShowLess && filterData.excipientesFiltroSelected.isNotEmpty() && !excipientesList.contains(filterData.excipientesFiltroSelected)){
                        excipientesList.add(filterData.excipientesFiltroSelected)
                    }
                    filterSection(
                        excipientesList,
                        filterData.excipientesFiltroSelected,
                        onClick = {
                            model.updateExcipientesFiltro(it)
                        }
                    )
                    if (filterData.excipientesFiltro.size > 3) {
                        item(key = "seeExcipiente") {
                            ExcipientesShowLessItem(filterData, model)(this)
                        }
                    }
                }

                // The financiado options are always shown in full and have no show-less toggle.
                item(key = "financiado") { FilterHeaderSection(stringResource(R.string.ID_2410_financiado)) }
                filterSection(
                    filterData.financiadoFiltro,
                    filterData.financiadoFiltroSelected,
                    onClick = {
                        model.updateFinanciadoFiltro(it)
                    }
                )
            }
            val primaryButtonText = StringUtils.getString(R.string.ID_2400_filtrar)
            val secondaryButtonText = StringUtils.getString(R.string.ID_2410_limpiar_filtros)
            // Clearing passes productId and productType to the view model before the animated
            // close. Applying calls filter() before the close. In both cases the view model action
            // runs first.
            BottomButtons(
                modifier = Modifier.padding(16.dp),
                primaryButtonText = primaryButtonText,
                secondaryButtonText = secondaryButtonText,
                onSecondaryButtonClick = {
                    model.clearFilter(productId, productType)
                    transitionHelper.triggerAnimatedClose()
                },
                onPrimaryButtonClick = {
                    model.filter()
                    transitionHelper.triggerAnimatedClose()
                }
            )
        }
    }
}

/**
 * The radio button and the wrapping Box in filterSection both call the same onClick, so a tap on
 * either selects the option.
 */
@Composable
fun FilterDataItem(
    name: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 14.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Selected and unselected colors are the same, so only the inner dot shows which option is
        // chosen.
        RadioButton(
            selected = selected,
            onClick = onClick,
            modifier = Modifier.size(20.dp),
            colors = RadioButtonDefaults.colors(
                selectedColor = colorPrimaryHigh, unselectedColor = colorPrimaryHigh
            )
        )

        Row(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically

        ) {
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
        }
    }
}

/**
 * Adds 16dp of space above and below the section title.
 */
@Composable
internal fun FilterHeaderSection(title: String) {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Spacer(Modifier.height(16.dp))

        Text(
            text = title,
            style = midSAlt.titleSmall.copy(color = lightContentHigh)
        )
        Spacer(Modifier.height(16.dp))
    }
}

/**
 * Each key joins the current selection with the option, so changing the selection changes every
 * key in the section. Option strings must be unique within the LazyColumn, because equal keys are
 * rejected by the lazy list.
 */
private fun LazyListScope.filterSection(
    items: List<String>,
    currentSelected: String,
    onClick: (String) -> Unit
) {
    itemsIndexed(items, key = { _, item ->
        "${currentSelected}$item"
    }) { index, option ->
        val modifier = generateItemBorder(
            size = items.size,
            index = index,
            borderColor = colorBorderBase,
            backgroundColor = backgroundBaseALt
        )
        Box(
            modifier = modifier.clickable {
                onClick(option)
            },
            contentAlignment = Alignment.TopStart
        ) {
            FilterDataItem(
                name = option,
                selected = currentSelected == option,
                onClick = {
                    onClick(option)
                }
            )
            // With TopStart alignment the divider is drawn at the top of each row after the first,
            // separating it from the row above; the first row never gets one.
            if (index < items.size && index > 0) {
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }
}
