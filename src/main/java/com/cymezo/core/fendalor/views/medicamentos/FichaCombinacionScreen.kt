/*
 * Builds the detail sheet for a drug combination in Compose: FichaCombinacionScreen asks the view
 * model to load the combination once, collects its UI state and lays out one LazyColumn of header,
 * quick-access cards, banner, tool rows, an optional section list, active ingredients and grouped
 * back-matter lists. Private LazyListScope extensions add the rows of each list. Each tap goes to
 * a handler function that picks a navigation target, sends an analytics trace or calls the view
 * model. A second effect, keyed on the whole state, publishes the toolbar with a favourite toggle
 * and turns the add-to-interactions result into navigation or a dialog before resetting it.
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
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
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
import com.cymezo.core.fendalor.common.resolveIcon
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.navigation.NavigationCoreV3
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.MedicineTypes
import com.cymezo.core.fendalor.model.entities.medicamentos.CombinacionPA
import com.cymezo.core.fendalor.model.entities.medicamentos.Epigrafe
import com.cymezo.core.fendalor.model.entities.medicamentos.MedicamentDetail
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.core.fendalor.navigation.navigateToInteracciones
import com.cymezo.core.fendalor.navigation.navigateToLaboratoriosDeatil
import com.cymezo.core.fendalor.navigation.navigateToNota
import com.cymezo.core.fendalor.navigation.navigateToPaMed
import com.cymezo.core.fendalor.navigation.navigateToPresentaciones
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaCombinacionViewModel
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
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.hightL
import com.fendalor.uicomponents.theme_compose.midAlt
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.State
import com.cymezo.core.fendalor.ads.BannerAd
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToListaMedicamentosComb
import com.cymezo.core.fendalor.views.medicamentos.state.FichaCombiUIState
import com.fendalor.uicomponents.composables.buttons.ToggleFavoriteIcon
import com.fendalor.uicomponents.theme_compose.midSAlt
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel

/**
 * onComposing receives the toolbar setup for the host, and resolveUrl is called only for link
 * tools whose iconoFicha tipo is 3.
 */
@Composable
fun FichaCombinacionScreen(
    onComposing: (AppState) -> Unit = {},
    combinationId: Int,
    viewModel: FichaCombinacionViewModel = koinViewModel(),
    navController: NavController,
    resolveUrl: (String) -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below started. The State
    // holder itself is passed down, so children and lambdas read the latest value when they run
    // instead of a snapshot taken at composition.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // showDialog decides whether BaseDialog is composed at all, and stateDialog holds its caption,
    // text and callbacks. Both callbacks close the dialog by setting showDialog back to false.
    val showDialog = remember { mutableStateOf(false) }
    val stateDialog = remember { mutableStateOf(DialogState()) }
    val context = LocalContext.current
    // This is built anew on each recomposition, and only the back-matter click handler uses it.
    val tracks = AnalyticsTracks(context)

    // Keyed on Unit, so the load runs once when the screen enters composition, not on
    // recomposition. A different combinationId passed into the same composition would not trigger
    // a reload.
    LaunchedEffect(Unit) {
        viewModel.getCombinacionById(combinationId)
    }
    // Keyed on the whole state value, so it relaunches, cancelling the previous run, on every
    // state change. The toolbar is therefore republished each time, and the when below runs for
    // any change, not only for changes of addToIntereaccionState.
    LaunchedEffect(state.value) {
        onComposing(
            AppState(
                toolbarTile = "",
                showToolbar = true,
                showBack = true,
                showLogo = false,
                actions = { appStateContent(viewModel, state) }
            )
        )
        // Added, Exist and both Go outcomes open the interactions screen with fromDrugScreen set.
        // AlertaMx stays here, and any other value does nothing.
        when (state.value.addToIntereaccionState) {
            AddToIntereaccionState.Added -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            AddToIntereaccionState.Exist -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
                stateDialog.value = DialogState(caption = StringUtils.getString(
                    com.cymezo.core.fendalor.R.string.ID_0000_aviso
                ),
                    text = StringUtils.getString(R.string.ID_2120_añadido_interacciones),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onCancel = { showDialog.value = false },
                    onConfirm = { showDialog.value = false },
                    singleBUtton = true)
            }

            is AddToIntereaccionState.GoNoInfoActivity -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            is AddToIntereaccionState.GoResultActivity -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
            }

            // This is the one outcome that shows the warning dialog without leaving the screen.
            // The alert text is formatted with the fixed argument "principio activo".
            AddToIntereaccionState.AlertaMx -> {
                stateDialog.value = DialogState(caption = StringUtils.getString(
                    com.cymezo.core.fendalor.R.string.ID_0000_aviso
                ),
                    text = StringUtils.getString(R.string.ID_3400_alerta_elemento_no_aemps, "principio activo"),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onCancel = { showDialog.value = false },
                    onConfirm = { showDialog.value = false },
                    singleBUtton = true)
                showDialog.value = true
            }
            else -> {}
        }
        // The reset matters because the effect reruns on any later state change, such as a
        // favourite toggle. Without it, a result already handled would navigate or open the dialog
        // again.
        viewModel.resetAddToInteraccionesState()
    }

    // Screen-view events are set up only once the state holds a non-zero combination id.
    if (state.value.combinacion.id != 0) {
        // remember is keyed on the State holder, which stays the same object, so the lambdas are
        // created once. They read state.value when called and so report the current id and name.
        SendScreenViewLogEvents(mostrada = remember(state) {
            {
                LogEvent.CombinationScreenViewMostrada(
                    state.value.combinacion.id.toString(), state.value.combinacion.nombre
                )
            }
        }, creada = remember(state) {
            {
                LogEvent.CombinationScreenViewCreada(
                    state.value.combinacion.id.toString(), state.value.combinacion.nombre
                )
            }
        })
    }

    // Items come in this order: header, quick access, spacer, banner, spacer, tool rows, then the
    // optional section list, the active ingredients and the grouped back matter. The back matter
    // adds its own spacers.
    Surface(color = backgroundBaseALt2) {
        LazyColumn {
            item { combinacionHeaderItem(state, navController) }
            item { combinacionInfoItem(state, navController) }
            item { ThickSpacerLine() }
            // The banner takes the argument id rather than state, so its targeting does not wait
            // for the data to load.
            item { combinacionBannerItem(combinationId) }
            item { ThickSpacerLine() }
            // The click lambda reads tieneNotas and the combination from state at tap time, not at
            // composition time.
            fichaPaHerramientas(state.value.interacciones, onCLick = { handleCombiInteractividad(it, state.value.tieneNotas, state.value.combinacion, context, viewModel, navController, resolveUrl) })
            // The spacer and the uppercase heading are emitted only when there are sections, so an
            // empty list leaves no orphan heading.
            if (state.value.epigrafes.isNotEmpty()) {
                item { ThickSpacerLine() }
                item {
                    Text(
                        text = stringResource(R.string.ver_).uppercase(),
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                        color = contentMid,
                        style = midAlt.titleSmall
                    )
                }
                fichaPaEpigrafeSection(state.value.epigrafes, onCLick = { handleEpigrafes(navController, it, state.value.combinacion, context, viewModel)})
            }
            item { ThickSpacerLine() }
            item {
                Text(
                    text = stringResource(R.string.pricipios_activos).uppercase(),
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                    color = contentMid,
                    style = midAlt.titleSmall
                )
            }
            // Tapping an active ingredient opens that ingredient's own sheet by its id.
            fichaPaSection(state.value.pas, onCLick = { navController.navigateToFichaPa(medId = it.id)})
            fichaPaDorso(state.value.dorso, onCLick = { handleDorsoData(it, navController, tracks) })
        }
        // The dialog is composed inside the Surface after the LazyColumn, not as a list item, so
        // it does not scroll with the rows.
        if (showDialog.value) {
            BaseDialog(
                state = stateDialog.value
            )
        }
    }
}

/**
 * Routes a back-matter row by its tipo. A categoria row with a non-empty idParent opens the
 * level-2 "esp-af-ficha" list and returns early. A categoria row with an empty idParent matches no
 * branch below and does nothing, which matches fichaPaDorso drawing no chevron for it.
 */
private fun handleDorsoData(
    it: MedicamentDetail, navController: NavController, tracks : AnalyticsTracks
) {
    if (it.tipo == "categoria" && it.idParent.isNotEmpty()) {
        navController.navigateToPaMed(
            tipo = "esp-af-ficha",
            nivel = "2",
            parent = it.idParent,
            id = it.idATC,
            title = it.texto
        )
        val json = JSONObject().apply {
            put("id_indice_medicamentos", it.idATC)
            put("id_pa", it.id)
        }
        return
    }
    // pa and combinacion open the matching sheet by id. Any tipo not listed, generico included,
    // does nothing, and generico rows get no click handler anyway.
    when (it.tipo) {
        "pa", "combinacion" -> {
            if (it.tipo == "pa") {
                navController.navigateToFichaPa(medId = it.id)
            } else {
                navController.navigateToFichaCombi(medId = it.id)
            }
        }
        "atc" -> {
            // isNullOrBlank rejects both a null and a whitespace-only idATC, so such atc rows do
            // nothing. A non-blank one opens the level-4 atc list, with texto as its title.
            if (!it.idATC.isNullOrBlank()) {
                navController.navigateToPaMed(
                    tipo = "atc",
                    nivel = "4",
                    parent = it.idParent,
                    id = it.idATC,
                    title = it.texto
                )

                val json = JSONObject().apply {
                    put("id_indice_medicamentos", it.idATC)
                    put("id_pa", it.id)
                }
            }
        }
        "laboratorio" -> {
            navController.navigateToLaboratoriosDeatil(id = it.id, name = it.texto)
        }

    }
}


/**
 * Adds one clickable row per tool, each with a border from generateItemBorder based on the list
 * size and the row's position.
 */
private fun LazyListScope.fichaPaHerramientas(
    epigrafes: List<InteraccionesUIState>,
    onCLick: (InteraccionesUIState) -> Unit,
) {
    // The key joins index, a section word and the title, so equal titles still get distinct keys.
    // The word also keeps these keys apart from the epigrafe and dorso rows in the same
    // LazyColumn.
    itemsIndexed(epigrafes, key = { index, item -> "${index}Herramientas${item.title}" }) { index, epigrafe ->
        Box(modifier = generateItemBorder(epigrafes.size, index, backgroundBaseALt,
            backgroundBaseALt
        ).clickable { onCLick.invoke(epigrafe) }, contentAlignment = Alignment.TopStart) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is chosen by id, and any id other than the three named buttons gets the
                // calculator icon. The interactions button shows a fixed string instead of its own
                // title.
                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = when(epigrafe.id){
                        ID_BTN_INTERACCIONES -> R.drawable.ic_interaccione
                        ID_BTN_CONSEJOS -> R.drawable.ic_consejos
                        ID_BTN_NOTAS -> R.drawable.ic_notes
                        else -> R.drawable.ic_calculadora
                    },
                    iconColor = colorPrimaryHigh,
                    text = if(epigrafe.id == ID_BTN_INTERACCIONES) StringUtils.getString(com.cymezo.core.fendalor.R.string.comprobador_interaccones) else epigrafe.title,
                )
                Row(verticalAlignment = Alignment.Top) {
                    Icon(
                        painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        tint = lightContentHigh,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp)
                            .size(24.dp)
                    )
                }
            }
            // index is always below size here, so the test reduces to index > 0: a divider on
            // every row but the first, e.g. rows 1 and 2 of three. It comes after the Row in a
            // TopStart Box, so it overlays the row's top edge.
            if (index < epigrafes.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorBorderBase,
                    thickness = 1.dp
                )
            }
        }
    }
}


/**
 * A title block above a horizontal row that holds the single chip; function is forwarded as that
 * chip's click action.
 */
@Composable
private fun FichaCombiHeader(text: String = "Frenadol", function: () -> Unit) {
    Column(
        modifier = Modifier
            .background(backgroundBaseALt)
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        Text(
            text = text, modifier = Modifier.padding(bottom = 16.dp), style =
            hightL.titleSmall.copy(color = lightContentHigh)
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item {
                fichaPaHeaderItem(function)
            }
        }
    }
}

/**
 * The user's country is read once per composition and handed to every card, along with both
 * navigation objects. When isCombi is true, a presentations card comes first and then one card per
 * list entry by index, so a list of 3 yields 4 cards.
 */
@Composable
private fun FichaPaInfoSection(list: List<EpigrafeUIState>,  pa: CombinacionPA, isCombi: Boolean = false, controller: NavController) {
    val context = LocalContext.current
    val country = SettingsConstants.getCountryUser(context)
    val navigationControler = NavigationCoreV3(controller)
    Column(modifier = Modifier.padding(start = 16.dp)) {

        Text(
            text = stringResource(id = com.cymezo.core.fendalor.R.string.quick_access),
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
            color = contentMid,
            style = midAlt.titleSmall
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {

            if(isCombi){
            item {
                PresentacionesCardItem(country, controller, pa)(this)
            } }

            // Each card helper returns a function, which is then invoked with the item scope and
            // the index.
            items(list.size) { FichaPaInfoItemContent(list, country, controller, pa, navigationControler)(this, it) }
        }
    }
}

private fun LazyListScope.fichaPaEpigrafeSection(
    epigrafes: List<EpigrafeUIState>,
    onCLick: (EpigrafeUIState) -> Unit,
) {
    // As with the tool rows, the index prefix and the section word keep keys unique even when
    // titles repeat.
    itemsIndexed(epigrafes, key = { index, item -> "${index}Epigrafe${item.title}" }) { index, epigrafe ->
        val context = LocalContext.current
        Box(modifier = generateItemBorder(epigrafes.size, index, backgroundBaseALt,
            backgroundBaseALt
        ).clickable { onCLick.invoke(epigrafe) }, contentAlignment = Alignment.TopStart) {
            // When the country setting is "MX", both presentations sections get a primary-coloured
            // fill. It is emitted first in the Box, so it is drawn beneath the row, and
            // matchParentSize sizes it to the Box without changing the Box's size.
            if((epigrafe.idEpigrafe == Epigrafe.EPI_PRESENTACIONES || epigrafe.idEpigrafe == Epigrafe.EPI_PRESENTACIONES_PRECIOS) && SettingsConstants.getCountryUser(context) == "MX")
                Box(Modifier.matchParentSize().background(colorPrimaryHigh))
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = epigrafe.idEpigrafe.resolveIcon(),
                    iconColor = colorResource(id = epigrafe.iconColor),
                    text = epigrafe.title,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Only the warnings section checks hasAlert, and the extra icon appears only
                    // when it is exactly 1. The log line runs each time that row is composed.
                    if (epigrafe.idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
                        LogFendalor.d("FichaMedicaEpigrafeItem", "Nombre: ${epigrafe.title} hasAlert: ${epigrafe.hasAlert}")
                        if (epigrafe.hasAlert == 1) {
                            Icon(
                                painter = painterResource(com.cymezo.core.fendalor.R.drawable.ico_farmacovigilancia),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 8.dp)
                            )
                        }
                    }
                    Icon(
                        painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        tint = lightContentHigh,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp)
                            .size(24.dp)
                    )
                }
            }
            // The divider follows the same rule as the tool rows: one over every row except the
            // first.
            if (index < epigrafes.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorBorderBase,
                    thickness = 1.dp
                )
            }
        }
    }
}

/**
 * For each map entry, in the map's iteration order, this emits a spacer, the key as a heading and
 * that group's rows. One final spacer follows all the groups, so an empty map emits only that
 * spacer.
 */
private fun LazyListScope.fichaPaDorso(
    dorso: Map<String , List<MedicamentDetail>>,
    onCLick: (MedicamentDetail) -> Unit
) {
    dorso.forEach { (key, values) ->
        item {
            ThickSpacerLine()
        }
        item {
            Text(
                text = key,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                color = contentMid,
                style = midAlt.titleSmall
            )
        }
        // The key also includes the group name, so equal texts at the same index in different
        // groups stay distinct.
        itemsIndexed(values, key = { index, item ->  "${index}Dorso${key}${item.texto}"}) { index, pa ->
            var border = generateItemBorder(values.size, index, backgroundBaseALt,
                backgroundBaseALt)
            // Only generico rows lack a click handler. Every other tipo is clickable, even where
            // no chevron is drawn.
            if(pa.tipo != "generico"){
                border = border.clickable { onCLick.invoke(pa) }
            }
            Box(modifier = border, contentAlignment = Alignment.TopStart) {
                Row(verticalAlignment = Alignment.CenterVertically) {

                    TextWithIconRow(
                        modifier = Modifier.weight(1f),
                        showIcon = false,
                        text = pa.texto,
                    )
                    // The chevron shows whether the row leads anywhere. For example, a categoria
                    // with idParent "" gets none, one with a non-empty idParent and tieneFicha
                    // null or 1 gets one, and any non-generico row with tieneFicha 0 gets none.
                    var flechaRight = when(pa.tipo){
                        "generico" -> false
                        "categoria" -> if(pa.idParent == "") false else pa.tieneFicha == null || pa.tieneFicha != 0
                        "atc" -> if(pa.idParent == "") false else pa.tieneFicha == null || pa.tieneFicha != 0
                        else -> pa.tieneFicha == null || pa.tieneFicha != 0
                    }

                    if(flechaRight){
                        Row(verticalAlignment = Alignment.Top) {
                            Icon(
                                painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                                contentDescription = "",
                                tint = lightContentHigh,
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 16.dp)
                                    .size(24.dp)
                            )
                        }
                    }
                }
                // The divider rule here matches the other lists: every row in a group except the
                // first.
                if (index < values.size && index > 0) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        color = colorBorderBase,
                        thickness = 1.dp
                    )
                }
            }
        }
    }

    item {
        ThickSpacerLine()
    }
}

/**
 * Adds one clickable row per active ingredient, all with the same ingredient icon and keyed by
 * index plus name.
 */
private fun LazyListScope.fichaPaSection(
    pas: List<PrincipioActivo>,
    onCLick: (PrincipioActivo) -> Unit,
) {
    itemsIndexed(pas, key = { index, item -> "${index}${item.nombre}" }) { index, pa ->
        Box(modifier = generateItemBorder(pas.size, index, backgroundBaseALt,
            backgroundBaseALt
        ).clickable { onCLick.invoke(pa) }, contentAlignment = Alignment.TopStart) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = com.cymezo.core.fendalor.R.drawable.ic_pa,
                    iconColor = colorPrimaryHigh,
                    text = pa.nombre,
                )
                Row(verticalAlignment = Alignment.Top) {
                    Icon(
                        painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        tint = lightContentHigh,
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp)
                            .size(24.dp)
                    )
                }
            }
            if (index < pas.size && index > 0) {
                Divider(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    color = colorBorderBase,
                    thickness = 1.dp
                )
            }
        }
    }
}


/**
 * Posologia and advertencias open the section without a medicine type, and every other section
 * falls through to the call that passes MedicineTypes.COMBINACION.ordinal. Interactions does not
 * navigate but calls onRemoveAllItems, and both presentation variants open the presentations
 * screen with the whole combination.
 */
private fun handleEpigrafes(navController: NavController, epigrafe: EpigrafeUIState, combinacion: CombinacionPA, context : Context, viewModel: FichaCombinacionViewModel){
    val navigationControler = NavigationCoreV3(navController)
    val idEpigrafe = epigrafe.idEpigrafe
    SettingsConstants.getCountryUser(context)
    when(idEpigrafe){
        Epigrafe.EPI_POSOLOGIA -> navigationControler.goEpigrafeActivity(combinacion.id, combinacion.nombre, idEpigrafe, epigrafe.title, true, null)
        Epigrafe.EPI_INTERACCIONES -> viewModel.onRemoveAllItems()
        Epigrafe.EPI_PRESENTACIONES, Epigrafe.EPI_PRESENTACIONES_PRECIOS -> navController.navigateToPresentaciones(combination = combinacion)
        else -> {
            if(idEpigrafe == Epigrafe.EPI_ADVERTENCIAS){ //si es farmacovigilancia
                // The return stops this branch from also reaching the typed call below.
                navigationControler.goEpigrafeActivity(combinacion.id, combinacion.nombre, idEpigrafe, epigrafe.title, true, null)
                return
            }
            navigationControler.goEpigrafeActivity(combinacion.id, combinacion.nombre, idEpigrafe, epigrafe.title, true, null, MedicineTypes.COMBINACION.ordinal)
        }
    }

}



/**
 * Handles taps on tool rows. Every tool with a known or link id sends a trace whose JSON carries
 * the combination id and name, and the trace path ends in the button's name or, for link tools,
 * the row title.
 */
private fun handleCombiInteractividad(herramienta : InteraccionesUIState, tieneNotas: Boolean, combinacion: CombinacionPA, context : Context, model: FichaCombinacionViewModel,  navController: NavController,
                                       resolveUrlcore: (String) -> Unit){
    val tracks = AnalyticsTracks(context)
    val nCore = NavigationCore(context)
    val NavigationControler = NavigationCoreV3(navController)
    val json = JSONObject().apply {
        put("id_comb_pas", combinacion.id)
        put("nombre", combinacion.nombre)
    }
    when (herramienta.id){
        // As with the interactions section, this clears the items through the view model rather
        // than navigating from here.
        ID_BTN_INTERACCIONES -> {
            tracks.sendTrazaEvent( "/Combinacion/Ficha/Botones/Evento/Interacciones",json)
            model.onRemoveAllItems()
        }
        ID_BTN_CONSEJOS -> {
            tracks.sendTrazaEvent( "/Combinacion/Ficha/Botones/Evento/Consejos al paciente",json)
            // Patient advice always opens the EPI_CONSEJOS_PACIENTE section, with the tool row's
            // title as the header.
            NavigationControler.goEpigrafeActivity(combinacion.id, combinacion.nombre, Epigrafe.EPI_CONSEJOS_PACIENTE, herramienta.title, true, null)
        }
        ID_BTN_NOTAS -> {
            tracks.sendTrazaEvent( "/Combinacion/Ficha/Botones/Evento/Notas",json)
            val bundle = Bundle().apply {
                putInt("content_id", combinacion.id)
                putString("content_type", "pa")
                putString("content_title",combinacion.nombre)
            }
            // The note route receives the combination id, the type "combinacion" and the name.
            navController.navigateToNota(contentId = combinacion.id, contentType = "combinacion", contentTitle = combinacion.nombre)
            val intent = if(tieneNotas){
                bundle.putBoolean("has_ficha",true)
                Intent(context, NotasVisorActivity::class.java).putExtras(bundle)
            } else {
                Intent(context, NotesEditorActivity::class.java).putExtras(bundle)
            }
        }
        else -> {
            // Ids from ID_BTN_LABORATORIO upward are link tools, and unknown ids below it do
            // nothing. A null iconoFicha also does nothing after the trace. Types 0 to 2 go
            // through goFendalorUrlDispatcher with the header text, type 3 hands contenido to
            // resolveUrl, and any other type does nothing.
            if(herramienta.id >= ID_BTN_LABORATORIO){
                tracks.sendTrazaEvent( "/Combinacion/Ficha/Botones/Evento/${herramienta.title}",json)

                herramienta.iconoFicha?.let {
                    val bundle = Bundle().apply {
                        putString("link", it.contenido)
                        putString("title", it.textoCabecera)
                    }
                    when(it.tipo){
                        0, 1, 2 -> {
                            nCore.goFendalorUrlDispatcher(it.contenido, it.textoCabecera, null, "")
                            return
                        }
                        3 -> {
                            val url = it.contenido
                            resolveUrlcore(url)
                            return
                        }
                    }
                }


            }
        }
    }
}

/** Header of the sheet; its one chip opens the list of medicines with this combination. */
@Composable
private fun combinacionHeaderItem(state: State<FichaCombiUIState>, navController: NavController) {
    // orEmpty turns a null name into an empty title. The chip opens the list for this combination,
    // passing its id as paId.
    FichaCombiHeader(state.value.combinacion.nombre.orEmpty()) {
        navController.navigateToListaMedicamentosComb(paId = state.value.combinacion.id)
    }
}

/** Quick-access cards: the presentations link first, then the static buttons. */
@Composable
private fun combinacionInfoItem(state: State<FichaCombiUIState>, navController: NavController) {
    FichaPaInfoSection(state.value.botonEstatico, state.value.combinacion, isCombi = true, controller = navController)
}

/**
 * Ad banner for the combination zone, targeted by the combination id under the same id_comb_pas
 * key that the tool traces send.
 */
@Composable
private fun combinacionBannerItem(combinationId: Int) {
    BannerAd(
        zoneName = "/Ficha/Combinacion",
        keysAndValues = mapOf("id_comb_pas" to combinationId.toString()),
        modifier = Modifier.padding(horizontal = 16.dp).padding(bottom = 16.dp)
    )
}

/** The 16dp gap that separates the sections of the sheet. */
@Composable
private fun ThickSpacerLine() {
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * clickable comes after background and padding, so the tap area is the padded content, not the
 * whole rounded chip.
 */
@Composable
private fun fichaPaHeaderItem(onClick: () -> Unit) {
    Row(
        Modifier
            .background(color = surfaceBlueLow, shape = RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.ver_todos_los_nombres_comerciales),
            style = midSAlt.titleSmall.copy(color = colorPrimaryHigh)
        )
    }
}

/** Favourite toggle shown in the top bar actions. */
@Composable
private fun appStateContent(viewModel: FichaCombinacionViewModel, state: State<FichaCombiUIState>) {
    // Reads isFavorito from state on each composition and leaves the toggle itself to the view
    // model.
    ToggleFavoriteIcon(
        favorite = state.value.isFavorito,
        onToggleFav = { viewModel.toggleFavorite() },
        modifier = Modifier.padding(end = 16.dp),
        scale = 1.4f
    )
}
