/*
 * Shows the detail screen of one active ingredient as a single lazy list and sends each tap to a
 * navigation target or to the view model. FichaPaScreen asks the view model to load the ingredient
 * by id once. It collects the view model's UI state and rebuilds the list from it: a header, a
 * quick-access row of epigraphs, a tools section, the full epigraph list and grouped "dorso" rows
 * with a footer. Taps pass through handlePaInteractividad, handleEpigrafes and handleDorsoData,
 * which send analytics events and call navigation helpers or the view model. The
 * add-to-interactions outcome comes back in addToIntereaccionState, which the screen acts on and
 * then clears on the view model.
 */
package com.cymezo.core.fendalor.views.medicamentos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.State
import com.cymezo.core.fendalor.views.medicamentos.state.FichaPAUIState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.navigation.NavigationCoreV3
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.getAndroidColorFromColorResource
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToNota
import com.cymezo.core.fendalor.navigation.navigateToPresentaciones
import com.cymezo.core.fendalor.navigation.navigateToInteracciones
import com.cymezo.core.fendalor.navigation.navigateToPaMed
import com.cymezo.core.fendalor.navigation.navigateToLaboratoriosDeatil
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaPrincipioActivoViewModel
import com.cymezo.core.fendalor.views.notas.NotasVisorActivity
import com.cymezo.core.fendalor.views.notas.NotesEditorActivity
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.TextWithIconRow
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.hightL
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midAlt
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * Entry composable for the ingredient screen. country defaults to the Koin value qualified
 * "country" and is used only by the vertical epigraph list. onComposing receives the toolbar
 * configuration. resolveUrl is called for tool buttons whose icon type is 3.
 */
@Composable
fun FichaPaScreen(
    onComposing: (appState: AppState) -> Unit = { _ -> },
    paId: Int,
    country: String = koinInject(qualifier = named("country")),
    viewModel: FichaPrincipioActivoViewModel = koinViewModel(),
    navController: NavController,
    resolveUrl: (url: String) -> Unit,
) {
    val context = LocalContext.current
    val tracks = AnalyticsTracks(context)
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. Because
    // this is a State, lambdas that read state.value when they run, such as click handlers, see
    // the latest value rather than the one from the composition that created them.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // remember keeps these two values across recompositions but not across configuration changes,
    // because it is not rememberSaveable. showDialog decides whether BaseDialog is drawn at all,
    // and stateDialog holds what it shows.
    val showDialog = remember { mutableStateOf(false) }
    val stateDialog = remember {
        mutableStateOf(
            DialogState()
        )
    }
    // With Unit as the key, the load runs once each time this composable enters composition and is
    // not repeated on recomposition.
    LaunchedEffect(key1 = Unit) {
        viewModel.getPrincipioActivoById(paId)
    }

    // Each state value that differs by equals cancels the previous run and starts this block
    // again. As a result, the toolbar is republished and the interaction event is checked on every
    // state change.
    LaunchedEffect(key1 = state.value) {
        // The toolbar shows a back button, no logo and an empty title. Its actions slot invokes
        // the lambda returned by FichaPaAppStateContent inside the actions receiver.
        onComposing(AppState(
            toolbarTile = "",
            showToolbar = true,
            showBack = true,
            showLogo = false,
            actions = { FichaPaAppStateContent(viewModel, state)(this) }
        ))

        // addToIntereaccionState works as a one-shot event. Only the listed values trigger
        // anything, and every other value falls through to the empty else branch.
        when (state.value.addToIntereaccionState) {
            // AlertaMx only opens a single-button notice. Its text is formatted with the argument
            // "principio activo", and both confirm and cancel hide the dialog by setting
            // showDialog to false.
            AddToIntereaccionState.AlertaMx -> {
                stateDialog.value = DialogState(
                    caption = StringUtils.getString(R.string.ID_0000_aviso),
                    text = StringUtils.getString(
                        R.string.ID_3400_alerta_elemento_no_aemps, "principio activo"
                    ),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onConfirm = { showDialog.value = false },
                    onCancel = { showDialog.value = false },
                    singleBUtton = true
                )
                // The content is assigned first, so the dialog composes with the new text as soon
                // as it becomes visible.
                showDialog.value = true
            }

            is AddToIntereaccionState.GoResultActivity -> {
                // GoResultActivity, Exist, Added and GoNoInfoActivity all navigate to the
                // interactions screen with fromDrugScreen = true.
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            AddToIntereaccionState.Exist -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
                // Exist also replaces the dialog content, but this branch does not change
                // showDialog.
                stateDialog.value = DialogState(
                    caption = StringUtils.getString(R.string.ID_0000_aviso),
                    text = StringUtils.getString(R.string.ID_2120_añadido_interacciones),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onConfirm = { showDialog.value = false },
                    onCancel = { showDialog.value = false },
                    singleBUtton = true
                )
            }

            AddToIntereaccionState.Added -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            is AddToIntereaccionState.GoNoInfoActivity -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            else -> {}
        }
        // Clearing the event after it is handled changes the state again, so the effect restarts
        // one more time with the cleared value.
        viewModel.resetAddToInteraccionesState()
    }
    // Screen-view events are composed only once the state holds an ingredient with a non-zero id,
    // so a state with id 0 sends nothing. The mostrada and creada lambdas read state.value when
    // they are invoked.
    if (state.value.principioActivo.id != 0) {
        SendScreenViewLogEvents(
            mostrada = { LogEvent.ActivePrincipleScreenViewMostrada(
                state.value.principioActivo.id.toString(),
                state.value.principioActivo.nombre
            ) },
            creada = { LogEvent.ActivePrincipleScreenViewCreada(
                state.value.principioActivo.id.toString(),
                state.value.principioActivo.nombre
            ) }
        )
    }
    // The dialog is drawn inside the same Surface after the LazyColumn, so it is composed above
    // the list.
    Surface(color = backgroundBaseALt2) {
        LazyColumn {
            // FichaPaHeaderItem returns a function of the item scope, which is applied to this
            // item's scope. The same pattern is used for the banner.
            item { FichaPaHeaderItem(navController, state)(this) }
            item {
                // The epigraphs are passed here and again to fichaPaEpigrafeSection below, so each
                // one appears both in the quick-access row and in the vertical list.
                FichaPaInfoSection(
                    navController,
                    viewModel,
                    state.value.epigrafes,
                    state.value.principioActivo
                )
            }
            item {
                fichaPaInfoSpacer()
            }
            item {
                FichaPaBannerItem(paId)(this)
            }
            item {
                fichaPaHerramientasTitle()
            }
            // This adds one list item per InteraccionesUIState straight into the LazyColumn scope
            // instead of nesting them in a single item. The click lambda reads tieneNotas and
            // principioActivo from state.value at tap time.
            fichaPaHerramientas(this, state.value.interacciones) {
                handlePaInteractividad(
                    interactividad = it,
                    tieneNotas = state.value.tieneNotas,
                    principioActivo = state.value.principioActivo,
                    context = context,
                    viewModel = viewModel,
                    navController = navController,
                    resolveUrl = { url -> resolveUrl(url) }
                )
            }
            item {
                fichaPaHerramientasSpacer()
            }
            item {
                fichaPaMasInfoTitle()
            }
            // The vertical epigraph rows use the Koin-injected country, while the quick-access row
            // reads the country from SettingsConstants.
            fichaPaEpigrafeSection(this, state.value.epigrafes) {
                handleEpigrafes(
                    navController = navController,
                    epigrafe = it, 
                    principioActivo = state.value.principioActivo, 
                    viewModel = viewModel, 
                    context = context, country = country
                )
            }
            // dorso supplies the grouped rows; fichaPaDorso also appends the footer item after
            // them.
            fichaPaDorso(this, state.value.dorso) {
                handleDorsoData(
                    medicament = it,
                    navController = navController,
                    analyticsTracks = tracks
                )
            }
        }
        // BaseDialog is composed only while showDialog is true. Every DialogState built above sets
        // it back to false on confirm or cancel.
        if (showDialog.value) {
            BaseDialog(
                stateDialog.value
            )
        }
    }
}

/**
 * Draws a title over a horizontal row that holds a single chevron. Only the icon is clickable, and
 * tapping it calls onClick.
 */
@Composable
internal fun FichaPaHeader(
    title: String = "Frenadol",
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(backgroundBaseALt)
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 16.dp),
            style = hightL.titleSmall.copy(color = lightContentHigh)
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                // This icon opens the list of medicines that hold the active ingredient.
                Icon(
                    painterResource(com.cymezo.ui.R.drawable.chevron_right),
                    contentDescription = "",
                    modifier = Modifier.clickable { onClick() },
                    tint = lightContentHigh
                )
            }
        }
    }
}

/**
 * Quick-access strip showing one tappable title per epigraph. A tap goes through handleEpigrafes,
 * the same handler the vertical list uses, but with the country read from SettingsConstants. With
 * an empty list, only the heading is drawn.
 */
@Composable
internal fun FichaPaInfoSection(
    navController: NavController,
    viewModel: FichaPrincipioActivoViewModel,
    epigrafes: List<EpigrafeUIState>,
    principioActivo: PrincipioActivo,
) {
    val context = LocalContext.current
    // The country is read again on every recomposition of this section and is captured by each
    // title's click lambda.
    val countryUser = SettingsConstants.getCountryUser(context)
    Column(modifier = Modifier.padding(start = 16.dp)) {
        Text(
            text = stringResource(R.string.quick_access),
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
            color = contentMid,
            style = midAlt.titleSmall
        )
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // These items have no key, so they are tracked by position. Reordering the epigraphs
            // rebinds the titles by index.
            items(epigrafes) { epigrafe ->
                Text(
                    text = epigrafe.title,
                    modifier = Modifier.clickable {
                        handleEpigrafes(
                            navController = navController,
                            epigrafe = epigrafe,
                            principioActivo = principioActivo,
                            context = context,
                            viewModel = viewModel,
                            country = countryUser
                        )
                    }
                )
            }
        }
    }
}

/**
 * Not a composable. It adds items to the LazyListScope it is given. Each tool row shows an icon
 * and title with a trailing chevron, and the whole bordered box calls onCLick with its item.
 */
private fun fichaPaHerramientas(
    scope: LazyListScope,
    epigrafes: List<InteraccionesUIState>,
    onCLick: (InteraccionesUIState) -> Unit,
) {
    // Keys must be unique across the whole LazyColumn. Combining the index with a section tag
    // keeps them distinct from the epigraph and dorso keys and from duplicate titles. Example:
    // index 0 with title "Notas" gives "0HerramientasNotas".
    scope.itemsIndexed(epigrafes, key = { index, item ->
        "${index}Herramientas${item.title}"
    }) { index, item ->
        val borderModifier = generateItemBorder(epigrafes.size, index, backgroundBaseALt, backgroundBaseALt)
        val modifier = borderModifier.clickable {
            onCLick(item)
        }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier, verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the interactions button replaces its server title with a localized string.
                // Every other button shows item.title unchanged.
                val title: String = if (item.id == ID_BTN_INTERACCIONES) {
                    StringUtils.getString(R.string.comprobador_interaccones)
                } else {
                    item.title
                }
                // Only three ids have their own icon. Every other id, including ID_BTN_DOSIS and
                // the dynamic buttons at or above ID_BTN_LABORATORIO, gets the calculator icon.
                val icon = when (item.id) {
                    ID_BTN_INTERACCIONES -> R.drawable.ic_interaccione
                    ID_BTN_CONSEJOS -> R.drawable.ic_consejos
                    ID_BTN_NOTAS -> R.drawable.ic_notes
                    else -> R.drawable.ic_calculadora
                }
                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = icon,
                    iconColor = colorPrimaryHigh,
                    text = title,
                )
                Row(modifier = Modifier, verticalAlignment = Alignment.Top) {
                    Icon(
                        painterResource(com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        modifier = Modifier.padding(start = 8.dp, end = 16.dp).size(24.dp),
                        tint = lightContentHigh
                    )
                }
            }
            // Inside itemsIndexed the index is always below the size, so this reduces to index >
            // 0. With three rows, rows 1 and 2 get a divider at the top of their box, and row 0
            // gets none.
            if (index < epigrafes.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }
}

/**
 * Vertical epigraph list built the same way as the tool rows. The differences are that the icon
 * comes from resolveIcon, the tint comes from iconColor, presentation rows get a highlight for one
 * country, and the warnings row has a special title and may show an alert icon.
 */
private fun fichaPaEpigrafeSection(
    scope: LazyListScope,
    epigrafes: List<EpigrafeUIState>,
    onCLick: (EpigrafeUIState) -> Unit,
) {
    // Example key: index 2 with title "Posología" gives "2Epigrafe" followed by the title. The
    // "Epigrafe" tag keeps it from colliding with a tool row that has the same index and title.
    scope.itemsIndexed(epigrafes, key = { index, item ->
        "${index}Epigrafe${item.title}"
    }) { index, item ->
        val context = LocalContext.current
        val borderModifier = generateItemBorder(epigrafes.size, index, backgroundBaseALt, backgroundBaseALt)
        val modifier =
            borderModifier
                .clickable { onCLick(item) }
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // Both presentation ids get a colorPrimaryHigh fill when the stored country equals
            // "MX". The fill is sized with matchParentSize and drawn before the Row, so it sits
            // behind the text.
            if ((item.idEpigrafe == Epigrafe.EPI_PRESENTACIONES || item.idEpigrafe == Epigrafe.EPI_PRESENTACIONES_PRECIOS)
                && SettingsConstants.getCountryUser(context) == "MX") {
                Box(modifier = Modifier.matchParentSize().background(color = colorPrimaryHigh))
            }
            Row(
                modifier = Modifier, verticalAlignment = Alignment.CenterVertically
            ) {
                val idIcon = item.idEpigrafe.resolveIcon()
                val tint = getAndroidColorFromColorResource(item.iconColor)
                // The warnings epigraph always shows the fixed literal "Advertencias de seguridad"
                // instead of its own title.
                val title = if (item.idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
                    "Advertencias de seguridad"
                } else {
                    item.title
                }
                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = idIcon,
                    iconColor = tint,
                    text = title,
                )
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The pharmacovigilance icon appears only for the warnings epigraph when
                    // hasAlert is exactly 1. Values such as 0 or 2 show only the chevron. The
                    // debug log runs on every composition of this row.
                    if (item.idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
                        LogFendalor.d("FichaMedicaEpigrafeItem", "Nombre: ${item.title} hasAlert: ${item.hasAlert}")
                        if (item.hasAlert == 1) {
                            Icon(
                                painterResource(R.drawable.ico_farmacovigilancia),
                                contentDescription = "",
                                modifier = Modifier.padding(
                                    start = 8.dp)
                            )
                        }
                    }
                    Icon(
                        painterResource(com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        modifier = Modifier.padding(start = 8.dp, end = 16.dp).size(24.dp),
                        tint = lightContentHigh
                    )
                }
            }
            if (index < epigrafes.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = colorBorderBase
                )
            }
        }
    }
}

/**
 * Not a composable. For each map entry, in the map's iteration order, it adds a spacer, a heading
 * with the entry's key and one row per MedicamentDetail. The map call is used only for these side
 * effects.
 */
private fun fichaPaDorso(
    scope: LazyListScope, dorso: Map<String, List<MedicamentDetail>>, onCLick: (MedicamentDetail) -> Unit
) {
    dorso.map {
        scope.item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        scope.item {
            Text(
                text = it.key,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                color = contentMid,
                style = midAlt.titleSmall,
            )
        }
        // The key joins the group name, the tag, the index and the text, for example "ATCDorso2"
        // followed by the text. The same text in two groups therefore still gets distinct keys.
        scope.itemsIndexed(it.value, key = { index, item ->
            "${it.key}Dorso$index${item.texto}"
        }) { index, item ->
            val borderModifier = generateItemBorder(it.value.size, index, backgroundBaseALt, backgroundBaseALt)
            // Rows of type "generico" get no click handler, so handleDorsoData never receives
            // them.
            val modifier = if (item.tipo != "generico") {
                borderModifier.clickable { onCLick(item) }
            } else {
                borderModifier
            }

            Box(
                modifier = modifier, contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier, verticalAlignment = Alignment.CenterVertically
                ) {
                    TextWithIconRow(
                        modifier = Modifier.weight(1f),
                        showIcon = false,
                        text = item.texto,
                    )
                    // The arrow needs three things: the type is not "generico", the row is not a
                    // "categoria" or "atc" with an empty idParent, and tieneFicha is not 0, where
                    // null counts as having one. Worked cases: "pa" with tieneFicha null shows an
                    // arrow; "categoria" with idParent "" shows none; "laboratorio" with
                    // tieneFicha 0 shows none.
                    val mostrarFlecha = item.tipo != "generico" && !((item.tipo == "categoria" && item.idParent == "") || (item.tipo == "atc" && item.idParent == "")) && !(item.tieneFicha != null && item.tieneFicha == 0)
                    if (mostrarFlecha) {
                        Row(modifier = Modifier, verticalAlignment = Alignment.Top) {
                            Icon(
                                painterResource(com.cymezo.ui.R.drawable.chevron_right),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 8.dp, end = 16.dp).size(24.dp),
                                tint = lightContentHigh
                            )
                        }
                    }
                }
                // Same rule as the other sections: every row except the first in a group gets a
                // divider at its top.
                if (index < it.value.size && index > 0) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 1.dp,
                        color = colorBorderBase
                    )
                }
            }
        }

    }
    // The footer is added after all groups, and it is still added when dorso is empty.
    scope.item {
        fichaPaFooter()
    }
}

/**
 * Routes a dorso row tap by its tipo string. A type not listed here does nothing.
 */
private fun handleDorsoData(
    medicament: MedicamentDetail,
    navController: NavController,
    analyticsTracks: AnalyticsTracks,
) {
    when (medicament.tipo) {
        "categoria" -> {
            // A category row navigates only when idParent is not empty. It passes the fixed pair
            // "esp-af-ficha" and "2", followed by idParent, idATC and the row text.
            if (medicament.idParent.isNotEmpty()) {
                navController.navigateToPaMed(
                    "esp-af-ficha",
                    "2",
                    medicament.idParent,
                    medicament.idATC,
                    medicament.texto
                )
                val json = JSONObject()
                json.put("id_indice_medicamentos", medicament.idATC)
                json.put("id_pa", medicament.id)
            }
        }

        "pa" -> {
            // "pa" opens another active-ingredient ficha with the row's id, "combinacion" a combination ficha.
            navController.navigateToFichaPa(
                medId = medicament.id
            )
        }

        "combinacion" -> {
            navController.navigateToFichaCombi(
                medId = medicament.id
            )

        }

        "atc" -> {
            // An ATC row is checked on idATC, not idParent. Null, empty or whitespace-only values
            // do nothing. Otherwise it navigates with "atc" and "4".
            if (!medicament.idATC.isNullOrBlank()) {
                navController.navigateToPaMed(
                    "atc",
                    "4",
                    medicament.idParent,
                    medicament.idATC,
                    medicament.texto
                )
                val json = JSONObject()
                json.put("id_indice_medicamentos", medicament.idATC)
                json.put("id_pa", medicament.id)
            }
        }

        "laboratorio" -> {
            // Opens the laboratory detail screen with the row id and its text as the name.
            navController.navigateToLaboratoriosDeatil(medicament.id, medicament.texto)
        }
    }
}

/**
 * Routes an epigraph tap. Posology, warnings and every unlisted id open the epigraph screen
 * through NavigationCoreV3 with the ingredient id, name and title, plus the trailing arguments
 * true and null. Interactions and presentations take other paths.
 */
private fun handleEpigrafes(
    navController: NavController,
    epigrafe: EpigrafeUIState,
    principioActivo: PrincipioActivo,
    context: Context,
    viewModel: FichaPrincipioActivoViewModel,
    country: String,
) {
    // A new NavigationCoreV3 around the given controller is built for each tap.
    val core = NavigationCoreV3(navController)
    when (epigrafe.idEpigrafe) {
        // EPI_POSOLOGIA (4) is passed as a constant; it equals epigrafe.idEpigrafe on this branch.
        Epigrafe.EPI_POSOLOGIA -> {
                core.goEpigrafeActivity(id = principioActivo.id,
                    medName = principioActivo.nombre,
                    epigrafe = Epigrafe.EPI_POSOLOGIA,
                    title = epigrafe.title, true, null)
        }
        Epigrafe.EPI_INTERACCIONES -> {
            // The interactions epigraph does not navigate directly. It only calls onRemoveAllItems
            // on the view model with this ingredient.
            viewModel.onRemoveAllItems(principioActivo)
        }
        // Both presentation ids open the same presentations screen and pass the whole
        // PrincipioActivo.
        Epigrafe.EPI_PRESENTACIONES,
        Epigrafe.EPI_PRESENTACIONES_PRECIOS -> {
            navController.navigateToPresentaciones(
                activeIngredient = principioActivo,
            )
        }
        Epigrafe.EPI_ADVERTENCIAS -> {
            core.goEpigrafeActivity(id = principioActivo.id,
                medName = principioActivo.nombre,
                epigrafe = epigrafe.idEpigrafe,
                title = epigrafe.title, true, null)
        }
        else -> {
            core.goEpigrafeActivity(id = principioActivo.id,
                medName = principioActivo.nombre,
                epigrafe = epigrafe.idEpigrafe,
                title = epigrafe.title, true, null)
        }
    }
}

/**
 * Handles a tap on a tool row. Every matched id first sends an analytics event with a JSON payload
 * of the ingredient id and name, then performs its action. Unmatched ids below ID_BTN_LABORATORIO
 * send nothing and do nothing.
 */
private fun handlePaInteractividad(
    interactividad: InteraccionesUIState,
    tieneNotas: Boolean,
    principioActivo: PrincipioActivo,
    context: Context,
    viewModel: FichaPrincipioActivoViewModel,
    navController: NavController,
    resolveUrl: (url: String) -> Unit,
) {
    val analyticsTracks = AnalyticsTracks(context)
    val core = NavigationCore(context)
    val coreV3 = NavigationCoreV3(navController)
    // One payload is shared by whichever event this tap sends. Its keys are "id_medicamento" and
    // "nombre".
    val json = JSONObject()
    json.put("id_medicamento", principioActivo.id)
    json.put("nombre", principioActivo.nombre)
    when (interactividad.id) {
        ID_BTN_INTERACCIONES -> {
            analyticsTracks.sendTrazaEvent("/PA/Ficha/Botones/Evento/Interacciones", json)
            // The interactions button behaves like the interactions epigraph: it calls
            // onRemoveAllItems and does not navigate here.
            viewModel.onRemoveAllItems(principioActivo)
        }

        ID_BTN_DOSIS -> {
            analyticsTracks.sendTrazaEvent("/PA/Ficha/Botones/Evento/Dosis pediatricas", json)
            // Pediatric dosing goes through the context-based NavigationCore, while the tips
            // button uses NavigationCoreV3.
            core.goPediatricDosis(principioActivo.id)
        }
        ID_BTN_CONSEJOS -> {
            analyticsTracks.sendTrazaEvent("/PA/Ficha/Botones/Evento/Consejos al paciente", json)
            // Tips always open EPI_CONSEJOS_PACIENTE with the fixed title "Consejos al paciente",
            // whatever the button's own title is.
            coreV3.goEpigrafeActivity(
                id = principioActivo.id,
                medName = principioActivo.nombre,
                epigrafe = Epigrafe.EPI_CONSEJOS_PACIENTE,
                title = "Consejos al paciente", true, null
            )
        }
        ID_BTN_NOTAS -> {
            analyticsTracks.sendTrazaEvent("/PA/Ficha/Botones/Evento/Notas", json)
            val bundle = Bundle()
            bundle.putInt("content_id", principioActivo.id)
            bundle.putString("content_type", "pa")
            bundle.putString("content_title", principioActivo.nombre)
            // The notes screen is opened through the navigation graph with content type "pa" and
            // the ingredient's id and name.
            navController.navigateToNota(
                contentId = principioActivo.id,
                contentType = "pa",
                contentTitle = principioActivo.nombre
            )
            val intent = if (tieneNotas) {
                bundle.putBoolean("has_ficha", true)
                Intent(context, NotasVisorActivity::class.java)
                    .putExtras(bundle)
            } else {
                Intent(context, NotesEditorActivity::class.java)
                    .putExtras(bundle)
            }
        }
        else -> {
            // Ids at or above ID_BTN_LABORATORIO are dynamic buttons. The event path ends with "/"
            // plus the button title; for example, a title "Guía" sends
            // "/PA/Ficha/Botones/Evento/Guía".
            if (interactividad.id >= ID_BTN_LABORATORIO) {
                val nombre = "/" + interactividad.title
                analyticsTracks.sendTrazaEvent("/PA/Ficha/Botones/Evento$nombre", json)
                val iconoFicha = interactividad.iconoFicha
                // A dynamic button without iconoFicha only sends its analytics event.
                if (iconoFicha != null) {
                    val bundle = Bundle()
                    bundle.putString("link", iconoFicha.contenido)
                    bundle.putString("title", iconoFicha.textoCabecera)
                    // Types 0, 1 and 2 go to the URL dispatcher with the content, the header text,
                    // null and "". Type 3 is handed to the screen's resolveUrl callback. Any other
                    // type does nothing.
                    when (iconoFicha.tipo) {
                        0,
                        1,
                        2 -> {
                            core.goFendalorUrlDispatcher(
                                iconoFicha.contenido,
                                iconoFicha.textoCabecera,
                                null,
                                ""
                            )
                        }

                        3 -> {
                            resolveUrl(iconoFicha.contenido)
                        }
                    }
                }
            }
        }
    }
}

/** The screen state as the list items built from it read it. */
internal fun fichaPaUiState(state: State<FichaPAUIState>): FichaPAUIState = state.value
