/*
 * Shows a search screen for the interactions checker that forwards typed text to
 * InteraccionesBuscadorViewModel and renders the view state it publishes. Each result or history
 * entry becomes a SearchItem whose click goes back to the model and logs an analytics event picked
 * by tipoVinculante. Local remembered flags drive three overlays: a loading dialog, an alert
 * dialog filled from the model's alert, and a disclaimer opened from the toolbar action this
 * screen installs through onComposing. When the state reports flowEnded, control passes to the
 * caller through onItemClick.
 */
package com.cymezo.core.fendalor.views.interacciones

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.search.SearchItem
import com.fendalor.uicomponents.search.SearchSection
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.lightContentHigh

import org.koin.compose.koinInject
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.qualifier

@Composable
fun InteraccionesBuscadorScreen(
    onBack: () -> Unit,
    onItemClick: () -> Unit,
    model: InteraccionesBuscadorViewModel = koinInject(),
    onComposing: (AppState) -> Unit = {},
) {
    // These flags use remember, not rememberSaveable, so they survive recomposition but reset if
    // the composable is recreated.
    var showDisclaimerDialog by remember { mutableStateOf(false) }
    var dialogState by remember { mutableStateOf(DialogState()) }
    var showAlerta by remember { mutableStateOf(false) }

    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates made while stopped show up on return.
    val viewState = model.viewState.collectAsStateWithLifecycle().value
    val context = LocalContext.current
    val country: String? = remember {
        // Read from Koin once and kept by remember, so later recompositions do not repeat the
        // lookup.
        GlobalContext.get().get<String>(qualifier("country"))
    }
    // String?.equals accepts null, so a null or any non-"ES" country falls through to the ID_3400
    // text.
    val disclaimerText = if (country.equals("ES", ignoreCase = true))
        stringResource(R.string.ID_3500_disclaimer_no_mx)
    else {
        stringResource(R.string.ID_3400_disclaimer_mx)
    }

    // Keyed on Unit, this runs once per entry into composition, so the toolbar title and info
    // action are pushed to the host only once.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.comprobador_interaccones),
                showToolbar = true,
                actions = {
                    IconButton(onClick = { showDisclaimerDialog = true }) {
                        Icon(
                            imageVector = Icons.Outlined.Info,
                            contentDescription = "",
                            tint = lightContentHigh
                        )
                    }
                }
            )
        )
    }


    // The list index is used as the id, so an item's id changes whenever the list above it
    // changes.
    val items = viewState.searchContent.mapIndexed { idx, itemsIterator ->
        SearchItem(
            id = idx,
            displayText = itemsIterator.displayText,
            showKeyWordsText = itemsIterator.mostrarKeywords,
            keyWordsText = itemsIterator.keywords,
            isHistoricItem = viewState.isHistorySearch,
            icon = itemsIterator.tipoVinculante.resolveSearchIcon(),
            onCLick = {
                model.clickOnSearchItem(itemsIterator)
                //Registro del click en analítica según el tipo de elemento
                when (itemsIterator.tipoVinculante) {
                    // Each branch creates a new AnalyticsTracks from the current context; any
                    // tipoVinculante other than 0, 1 or 8 still updates the model but logs
                    // nothing.
                    0 -> {
                        AnalyticsTracks(context).logEvent(
                            LogEvent.InteractionsCheckerAddActivePrinciple()
                        )
                    }

                    1 -> {
                        AnalyticsTracks(context).logEvent(
                            LogEvent.InteractionsCheckerAddMedicine()
                        )
                    }

                    8 -> {
                        AnalyticsTracks(context).logEvent(
                            LogEvent.InteractionsCheckerAddCombination()
                        )
                    }
                }
            },
            onRemoveItemClick = {
                model.removeSearchHistoricItems(itemsIterator)
            }
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt2
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SearchBar(
                modifier = Modifier.padding(16.dp),
                placeholder = stringResource(com.cymezo.ui.R.string.search_interactions_hint),
                onValueChange = { text ->
                    model.onSearchTextChange(text)
                },
            )
            // An empty list still renders a section so the "Sin resultados" title appears, and its
            // remove-all action does nothing.
            if (items.isEmpty()) {
                SearchSection(
                    title = "Sin resultados",
                    items = items,
                    onRemoveAllItems = {}
                )
            } else {
                // The same section shows history or live results depending on isHistorySearch, and
                // only here does remove-all reach the model.
                SearchSection(
                    title = if (viewState.isHistorySearch) "Búsquedas recientes" else "Mostrando resultados",
                    items = items,
                    onRemoveAllItems = { model.removeAllSearchItems() }
                )
            }
        }
        when {
            viewState.isLoading -> {
                // Drawn inside the Scaffold after the column, so it sits over the search content
                // while isLoading is true.
                LoadingDialog()
            }
        }
        // Keyed on flowEnded, this reruns only when the flag changes, and navigates only when it
        // has become true.
        LaunchedEffect(viewState.flowEnded) {
            if (viewState.flowEnded) {
                onItemClick()
            }
        }

        // The alert is handled during composition: its text is copied into dialogState and
        // showAlerta is set before resetAlerta is called, so the dialog below depends only on
        // local state.
        viewState.alerta?.let { alerta ->
            val message = if (alerta.isMx) {
                // For the isMx case alerta.tipo is inserted into the ID_3400 format string;
                // otherwise a fixed ID_2120 message is used.
                String.format(
                    stringResource(R.string.ID_3400_alerta_elemento_no_aemps),
                    alerta.tipo
                )
            } else {
                stringResource(R.string.ID_2120_añadido_interacciones)
            }
            dialogState = dialogState.copy(
                caption = stringResource(R.string.ID_0000_aviso),
                text = message,
                confirmButtonText = stringResource(R.string.ID_0000_aceptar),
                onConfirm = { showAlerta = false },
            )
            showAlerta = true
            model.resetAlerta()
        }

        // Both confirming and dismissing clear showAlerta, which removes the dialog.
        if (showAlerta) {
            BaseDialog(
                state = dialogState,
                onDismissRequest = { showAlerta = false },
            )
        }
    }

    // Placed after the Scaffold rather than inside it, this dialog is opened only by the toolbar
    // info button set up in the LaunchedEffect above.
    if (showDisclaimerDialog) {
        Disclaimer(
            disclaimer = disclaimerText,
            onDismiss = { showDisclaimerDialog = false })
    }
}
