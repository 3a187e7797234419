/*
 * Renders a medicine's record screen in Jetpack Compose, loading the medicine by id through
 * FichaMedicaViewModel and drawing everything from its collected uiState. The content is one
 * LazyColumn with a header of active ingredients, a quick-access row, an interactivity list, other
 * sections and the back-of-pack classification groups; the LazyListScope extensions add their rows
 * straight into that column. Taps go to handler functions that pick a navigation destination, send
 * an analytics trace or call the view model. The add-to-interactions outcome comes back through
 * state.addToIntereaccionState, which an effect turns into navigation or a dialog before resetting
 * it. Remembered local flags drive the active-ingredient bottom sheet and the notice dialog.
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
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemGesturesPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import com.cymezo.core.fendalor.model.entities.medicamentos.Medicamento
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import com.cymezo.core.fendalor.navigation.navigateToFichaCombi
import com.cymezo.core.fendalor.navigation.navigateToFichaPa
import com.cymezo.core.fendalor.navigation.navigateToNota
import com.cymezo.core.fendalor.navigation.navigateToPresentaciones
import com.cymezo.core.fendalor.navigation.navigateToInteracciones
import com.cymezo.core.fendalor.navigation.navigateToPaMed
import com.cymezo.core.fendalor.navigation.navigateToLaboratoriosDeatil
import com.cymezo.core.fendalor.views.medicamentos.state.AddToIntereaccionState
import com.cymezo.core.fendalor.views.medicamentos.state.EpigrafeUIState
import com.cymezo.core.fendalor.views.medicamentos.state.FichaMedicamentoUIState
import com.cymezo.core.fendalor.views.medicamentos.state.InteraccionesUIState
import com.cymezo.core.fendalor.views.medicamentos.viewmodel.medicamento.FichaMedicaViewModel
import com.cymezo.core.fendalor.views.notas.NotasVisorActivity
import com.cymezo.core.fendalor.views.notas.NotesEditorActivity
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.TextWithIconRow
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.share.dialog.TitleAndButton
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.backgroundBaseHigh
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

@Composable
fun FichaMedicaScreen(
    onComposing: (AppState) -> Unit = {},
    medId: Int,
    country:String = koinInject(named("country")),
    viewModel: FichaMedicaViewModel = koinViewModel(),
    navController: NavController,
    resolveUrl: (String) -> Unit,
) {

    val context = LocalContext.current
    val tracks = AnalyticsTracks(context)

    // The State object is kept, and not only its value, because AppStateRowContent takes it and
    // reads the latest value itself; state below is a delegated read of the same object.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state by uiState

    // showDialog decides whether BaseDialog is composed, and stateDialog holds its texts and
    // callbacks; both survive recomposition only while this screen stays in composition.
    var showDialog by remember { mutableStateOf(false) }
    var stateDialog by remember { mutableStateOf(DialogState()) }
    // showInfo opens the modal sheet listing every active ingredient; the header's info button
    // sets it and dismissing the sheet clears it.
    var showInfo by remember { mutableStateOf(false) }

    // Keyed on Unit, this runs once when the screen enters composition, so the load happens once
    // and not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.getMedicamentById(medId)
    }


    // Keyed on state, the effect restarts on each new uiState value, cancelling any earlier run.
    // It republishes the toolbar configuration each time and reacts to the current
    // addToIntereaccionState.
    LaunchedEffect(state) {

        onComposing(
            AppState(
                toolbarTile = "",
                showToolbar = true,
                showBack = true,
                showLogo = false,
                actions = { AppStateRowContent(viewModel, uiState)(this) }
            )
        )

        when {
            // The GoNoInfoActivity, GoResultActivity and Added outcomes all open the interactions
            // screen with fromDrugScreen set to true.
            state.addToIntereaccionState is AddToIntereaccionState.GoNoInfoActivity ->{navController.navigateToInteracciones(fromDrugScreen = true)}
            state.addToIntereaccionState is AddToIntereaccionState.GoResultActivity ->{navController.navigateToInteracciones(fromDrugScreen = true)}
            state.addToIntereaccionState == AddToIntereaccionState.Added-> {navController.navigateToInteracciones(fromDrugScreen = true)}
            // The AlertaMx outcome shows a one-button notice whose text is formatted with
            // "medicamento". Confirm and cancel both clear showDialog, so the dialog only closes.
            state.addToIntereaccionState == AddToIntereaccionState.AlertaMx -> {
                stateDialog = DialogState(
                    caption = StringUtils.getString(R.string.ID_0000_aviso),
                    text = StringUtils.getString(R.string.ID_3400_alerta_elemento_no_aemps, "medicamento"),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onConfirm = { showDialog = false },
                    onCancel = { showDialog = false },
                    singleBUtton = true)
                showDialog = true
            }
            // The Exist outcome opens the interactions screen and fills stateDialog with the
            // already-added notice.
            state.addToIntereaccionState == AddToIntereaccionState.Exist -> {
                navController.navigateToInteracciones(fromDrugScreen = true)
                stateDialog = DialogState(
                    caption = StringUtils.getString(R.string.ID_0000_aviso),
                    text = StringUtils.getString(R.string.ID_2120_añadido_interacciones),
                    confirmButtonText = StringUtils.getString(R.string.ID_0000_aceptar),
                    onConfirm = { showDialog = false },
                    onCancel = { showDialog = false },
                    singleBUtton = true)
            }
            else -> {}
        }
        // Runs after every branch, including else, so an outcome such as Added triggers its
        // navigation once and does not fire again when a later state change restarts this effect.
        viewModel.resetAddToInteraccionesState()
    }

    if (showInfo) {
        ModalBottomSheet(
            onDismissRequest = { showInfo = false},
            containerColor = backgroundBaseALt,
            dragHandle = {},
            contentWindowInsets = { WindowInsets(0) }
        ){
            // The close callback only clears showInfo. Tapping an ingredient inside the sheet
            // navigates through onPaCLick without clearing it.
            PasInfo(state, navController, tracks, context) { showInfo = false }
        }
    }

    // The screen-view events are sent only after med has a nonzero id, so the logged id and name
    // come from a loaded medicine.
    if(state.med.id != 0){
        SendScreenViewLogEvents(
            mostrada = { LogEvent.MedicineScreenViewMostrada(state.med.id.toString(), state.med.name) },
            creada = { LogEvent.MedicineScreenViewCreada(state.med.id.toString(), state.med.name) }
        )
    }

    // Nothing is drawn until the active-ingredient list has at least one entry, so a medicine with
    // an empty pa list shows a blank screen.
    if(state.pa.isNotEmpty()) {
        Surface(color = backgroundBaseALt2) {
            LazyColumn {


                /**
                 * Header con los PA
                 */
                item {
                    // The header's info button sets showInfo, which opens the bottom sheet
                    // composed above.
                    FichaMedHeader(state.med.name, state.pa, navController, context) { showInfo = true }
                }


                /**
                 * Ficha info medicamcaneto
                 */
                item {
                    // No list is passed, so FichaMedInfoSection always falls back to its built-in
                    // quick-access entries chosen by the user's country.
                    FichaMedInfoSection(
                        navController = navController,
                        country = country,
                        medicamento = state.med,
                        context = context,
                        viewModel = viewModel
                    )
                }

                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }

                item {
                    MedBannerItem(medId)(this)
                }


                /**
                 * Sección Interactividad
                 */
                item {
                    val header: @Composable () -> Unit = {
                        Text(
                            text = stringResource(id = R.string.interacticidad),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 12.dp,
                                end = 12.dp
                            ),
                            color = contentMid,
                            style = midAlt.titleSmall
                        )
                    }
                    header()
                }


                // This call adds one lazy row per tool instead of nesting a list inside an item.
                // Each tap is routed through handleInteractividad with the current notes flag and
                // medicine.
                fichaMedHerramientas(state.interacciones) {
                    handleInteractividad(it, state.tieneNotas, state.med,context,viewModel,navController,resolveUrl)
                }

                item {
                    Spacer(modifier = Modifier.height(20.dp))
                }


                /**
                 * Sección Epigrafes médicos
                 */
                item {
                    val header: @Composable () -> Unit = {
                        Text(
                            text = stringResource(id = R.string.other_epigrafes),
                            modifier = Modifier.padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 12.dp,
                                bottom = 12.dp
                            ),
                            color = contentMid,
                            style = midAlt.titleSmall
                        )
                    }
                    header()
                }

                // Rows are added directly to the column. A tap goes to handleEpigrafes with the
                // injected country.
                fichaMedEpigrafeSection(
                    state.epigrafes
                ) { handleEpigrafes(navController, it, state.med, country, context,viewModel) }

                /**
                 * Sección dorso del medicamento clasificación
                 */
                fichaMedDorso(state.dorso) {
                    // Only rows whose tipo is not "generico" are clickable, so handleDorsoData
                    // never receives generico entries.
                    handleDorsoData(it,navController,tracks)
                }
            }
            // The dialog is composed inside the Surface after the list, so it exists only while
            // the pa list is non-empty.
            if(showDialog){
                BaseDialog(stateDialog)
            }
        }

    }
}

/**
 * Bottom-sheet content listing every active ingredient, used when the header collapses them into
 * the info button. Each row navigates through onPaCLick, and the title row's button calls onClose.
 */
@Composable
private fun PasInfo(
    state: FichaMedicamentoUIState,
    controller: NavController,
    tracks: AnalyticsTracks,
    context: Context,
    onClose:()-> Unit
) {
    Column(modifier = Modifier.systemGesturesPadding()) {
        Box(Modifier.padding(16.dp)) {
            TitleAndButton(
                text = stringResource(R.string.principios_activos),
                onClick = onClose
            )
        }
        LazyColumn() {

            // The key combines index and name, so two ingredients with the same name still get
            // distinct keys. For example, index 1 with "Paracetamol" gives "1Paracetamol".
            itemsIndexed(state.pa, key = { i, pa ->
                "$i${pa.nombre}"
            }) { _, pa ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onPaCLick(pa, context, controller) }
                        .padding(16.dp)
                ) {
                    Text(text = pa.nombre)
                }
            }


        }
    }
}

/**
 * Adds one block per map entry: a 20 dp spacer, the group title and one row per MedicamentDetail.
 * A single 45 dp spacer is added after all groups. An empty map adds only that final spacer.
 * Groups appear in the map's iteration order.
 */
fun LazyListScope.fichaMedDorso(
    dorso: Map<String, List<MedicamentDetail>>,
    onCLick: (MedicamentDetail) -> Unit,
) {

    dorso.forEach {

        item {
            Spacer(
                modifier = Modifier.height(20.dp).background(color = backgroundBaseALt)
            )
        }

        item {
            Text(
                text = it.key,
                modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                color = contentMid,
                style = midAlt.titleSmall
            )
        }

        // The group and the index are part of the key, so two rows with the same texto still get
        // distinct keys. For example, row 2 of "ATC" with "Analgésicos" gets "ATCDorso2Analgésicos".
        itemsIndexed(it.value, key = { i, dorso ->
            "${it.key}Dorso$i${dorso.texto}"
        }) { i, dorso ->


            var modifier = generateItemBorder(it.value.size, i, backgroundBaseALt, backgroundBaseALt)
            // generico rows are drawn but never clickable. categoria and atc rows with an empty
            // idParent stay clickable even though they get no chevron.
            if(dorso.tipo != "generico")
                modifier = modifier.clickable { onCLick(dorso) }

            Box(modifier) {

                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    TextWithIconRow(
                        modifier = Modifier.weight(1f),
                        showIcon = false,
                        text = dorso.texto,
                    )


                    // Chevron only for entries that lead to another screen
                    if (dorso.tipo != "generico" &&
                        !(dorso.tipo == "categoria" && dorso.idParent == "") &&
                        !(dorso.tipo == "atc" && dorso.idParent == "") &&
                        dorso.tieneFicha != 0
                    ) {

                        Row {

                            Icon(
                                painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                                contentDescription = "",
                                modifier = Modifier
                                    .padding(start = 8.dp, end = 16.dp)
                                    .size(24.dp),
                                tint = lightContentHigh,
                            )

                        }

                    }

                }

                // The Divider is drawn inside the row's Box over the top of each row except the
                // first. Because i always stays below the list size here, in practice the index
                // check only skips index 0.
                if(i < it.value.size && i>0) {

                    Divider(
                        modifier = Modifier.padding(
                            horizontal = 16.dp
                        ),
                        thickness = 1.dp,
                        color = colorBorderBase
                    )

                }

            }
        }

    }


    item {
        Spacer(modifier = Modifier.height(45.dp))
    }
}

/**
 * Draws the title bar with the medicine name and a horizontal row of active-ingredient chips. Each
 * chip navigates through onPaCLick. When there are more than three, the chips are replaced by one
 * info button that calls onClick.
 */
@Composable
internal fun FichaMedHeader(
    title: String = "Frenadol",
    list: List<PrincipioActivo>,
    controller: NavController,
    context: Context,
    onClick: () -> Unit
) {

    // More than three active ingredients: a single null entry shows the info button instead
    val pa: List<PrincipioActivo?> = if (list.size > 3) listOf(null) else list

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
            // For example, four ingredients make pa a single null, which gives one info button;
            // three ingredients give three chips.
            items(pa) { paItem ->

                if (paItem == null) {
                    // The button only calls onClick. The caller uses it to open the sheet that
                    // lists all the ingredients.
                    ExtendedFloatingActionButton(onClick = onClick , content = {
                        val mod = Modifier.size(24.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info_sharp), modifier = mod,
                            contentDescription = "Detalle principio activo", tint = Color.White
                        )
                    })
                } else {
                    Box(
                        modifier = Modifier
                            .background(color = colorPrimaryHigh, shape = RoundedCornerShape(8.dp))
                            .clickable {
                                // The chip passes its own ingredient, so the destination depends
                                // on that ingredient's tipo.
                                onPaCLick(paItem, context, controller)
                            }, contentAlignment = Alignment.Center
                    ) {

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            modifier = Modifier.padding(8.dp)
                        ) {
                            Text(
                                text = paItem.nombre,
                                color = backgroundBaseHigh,
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp
                            )

                            Icon(
                                painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                                contentDescription = "",
                                tint = backgroundBaseHigh,
                                modifier = Modifier
                                    .size(size = 16.dp)
                            )
                        }

                    }
                }

            }
        }
    }
}

/**
 * Routes by tipo. Exactly "pa" opens the single active-ingredient record. Every other tipo,
 * including combinations, opens the combination record with the same id.
 */
internal fun onPaCLick(medicamento: PrincipioActivo, context: Context, navController: NavController) {
    if (medicamento.tipo == "pa") {
        val id = medicamento.id
        navController.navigateToFichaPa(medId = id)
    }else{
        val id = medicamento.id
        navController.navigateToFichaCombi(medId = id)
    }
}

/**
 * Draws the quick-access row. When list is empty, which is its default, it builds three entries
 * for posology, presentations and indications. The country comes from
 * SettingsConstants.getCountryUser, not from the country parameter.
 */
@Composable
fun FichaMedInfoSection(
    navController: NavController,
    country: String,
    list: List<EpigrafeUIState> = emptyList(),
    medicamento: Medicamento,
    context: Context,
    viewModel: FichaMedicaViewModel
) {

    var epigrafes = list

    val countyUser = SettingsConstants.getCountryUser(context)

    if (epigrafes.isEmpty()) {
        // Users whose country is "ES" get EPI_PRESENTACIONES_PRECIOS, and every other country gets
        // EPI_PRESENTACIONES. handleEpigrafes sends both of these to the same presentations
        // screen.
        val infoIb = if (countyUser == "ES") {
            listOf(
                EpigrafeUIState(Epigrafe.EPI_POSOLOGIA, "Posologia"),
                EpigrafeUIState(Epigrafe.EPI_PRESENTACIONES_PRECIOS, "Presentaciones y precios"),
                EpigrafeUIState(Epigrafe.EPI_INDICACIONES, "Indicaciones")
            )
        } else {
            listOf(
                EpigrafeUIState(Epigrafe.EPI_POSOLOGIA, "Posologia"),
                EpigrafeUIState(Epigrafe.EPI_PRESENTACIONES, "Presentaciones"),
                EpigrafeUIState(Epigrafe.EPI_INDICACIONES, "Indicaciones")
            )
        }

        epigrafes = infoIb
    }

    Column(modifier = Modifier.padding(start = 16.dp)) {
        Text(
            text = stringResource(id = R.string.quick_access),
            modifier = Modifier.padding(
                top = 12.dp,
                bottom = 12.dp
            ),
            color = contentMid,
            style = midAlt.titleSmall
        )

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {


            // Each chip's tap goes through handleEpigrafes with the settings country and the same
            // medicine, so its routing matches the section rows further down.
            items(epigrafes) { epigrafe ->
                GenericFichaMedicaEpigrafe(epigrafe, countyUser, onClick = {
                    handleEpigrafes(navController, epigrafe, medicamento, countyUser, context, viewModel)
                })
            }
        }

    }
}

/**
 * Adds one clickable row per section, with an icon resolved from its idEpigrafe, a color from
 * iconColor and a chevron. The key joins the index, "Epigrafe" and the title; for example, index 0
 * titled "Posologia" gives "0EpigrafePosologia".
 */
private fun LazyListScope.fichaMedEpigrafeSection(
    epigrafes: List<EpigrafeUIState>,
    onCLick: (EpigrafeUIState) -> Unit,
) {
    itemsIndexed(epigrafes, key = { i, epigrafe ->
        "$i"+"Epigrafe"+"${epigrafe.title}"
    }) { i, state ->

        val context = LocalContext.current
        val modifier = generateItemBorder(epigrafes.size, i, backgroundBaseALt, backgroundBaseALt)
        Box(modifier = modifier.clickable { onCLick(state) }) {
            // For presentation rows, users whose settings country is "MX" get a primary-color
            // fill. It is drawn before the Row, so it sits behind the text across the whole Box.
            if (state.idEpigrafe == Epigrafe.EPI_PRESENTACIONES || state.idEpigrafe == Epigrafe.EPI_PRESENTACIONES_PRECIOS) {
                val country = SettingsConstants.getCountryUser(context)
                if(country == "MX")
                    Box(Modifier.matchParentSize().background(color = colorPrimaryHigh))
            }

            Row(verticalAlignment = Alignment.CenterVertically) {

                val weigth = Modifier.weight(1f)
                val icn = state.idEpigrafe.resolveIcon()
                val color =
                    getAndroidColorFromColorResource(state.iconColor)

                TextWithIconRow(
                    modifier = weigth,
                    icon = icn,
                    iconColor = color,
                    text = state.title
                )

                Row(verticalAlignment = Alignment.CenterVertically) {

                    // The pharmacovigilance icon appears only on the warnings row and only when
                    // hasAlert equals 1. Any other value, including 0, shows only the chevron. The
                    // debug log runs on every composition of that row.
                    if (state.idEpigrafe == Epigrafe.EPI_ADVERTENCIAS) {
                        LogFendalor.d(
                            "FichaMedicaEpigrafeItem",
                            "Nombre: ${state.title} hasAlert: ${state.hasAlert}"
                        )

                        if (state.hasAlert == 1)
                            Icon(
                                painter = painterResource(id = R.drawable.ico_farmacovigilancia),
                                contentDescription = "",
                                modifier = Modifier.padding(start = 8.dp)
                            )
                    }
                    val box = Modifier
                        .padding(start = 8.dp, end = 16.dp)
                        .size(24.dp)

                    Icon(
                        painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        modifier = box,
                        tint = lightContentHigh
                    )
                }
            }

            if(i < epigrafes.size && i>0) {

                Divider(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    thickness = 1.dp,
                    color = colorBorderBase
                )

            }
        }

    }
}

/**
 * Adds the interactivity rows. The interactions button uses a fixed string-resource label, and the
 * others use their title. The icon is chosen by id, and any id other than interactions, advice and
 * notes gets the calculator icon.
 */
private fun LazyListScope.fichaMedHerramientas(
    epigrafes: List<InteraccionesUIState>,
    onCLick: (InteraccionesUIState) -> Unit,
){
    itemsIndexed(epigrafes, key = { i, epigrafe ->
        "$i"+"Herramientas"+"${epigrafe.title}"
    }) { i, state ->

        val modifier = generateItemBorder(epigrafes.size, i, backgroundBaseALt, backgroundBaseALt)
        Box(modifier = modifier.clickable { onCLick(state) }) {
            Row(verticalAlignment = Alignment.CenterVertically) {

                val name = if (state.id == ID_BTN_INTERACCIONES) StringUtils.getString(R.string.comprobador_interaccones)
                else state.title

                val icInteraccione = when(state.id){
                    ID_BTN_INTERACCIONES -> R.drawable.ic_interaccione
                    ID_BTN_CONSEJOS -> com.cymezo.ui.R.drawable.ic_consejos
                    ID_BTN_NOTAS -> com.cymezo.ui.R.drawable.ic_notes
                    else -> R.drawable.ic_calculadora
                }

                // name is forced non-null, so a row other than interactions whose title is null
                // throws NullPointerException during composition.
                TextWithIconRow(
                    modifier = Modifier.weight(1f),
                    icon = icInteraccione,
                    iconColor = colorPrimaryHigh,
                    text = name!!
                )

                Row {
                    Icon(
                        painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(start = 8.dp, end = 16.dp)
                            .size(24.dp),
                        tint = lightContentHigh
                    )
                }
            }
            // As in the other sections, the Divider sits over the top of each row except the
            // first.
            if(i < epigrafes.size && i>0) {

                Divider(
                    modifier = Modifier.padding(
                        horizontal = 16.dp
                    ),
                    thickness = 1.dp,
                    color = colorBorderBase
                )

            }
        }

    }
}

/**
 * Maps a section to an action. Presentations, with or without prices, open the presentations
 * screen for the whole Medicamento. Interactions call the view model. Posology, warnings and every
 * other id open the generic section screen with the same arguments.
 */
internal fun handleEpigrafes(
    navController: NavController,
    epigrafe: EpigrafeUIState,
    medicamento: Medicamento,
    country: String,
    context: Context,
    viewModel: FichaMedicaViewModel
) {

    val coreNavigation = NavigationCoreV3(navController)

    when(epigrafe.idEpigrafe){
        Epigrafe.EPI_POSOLOGIA ->  coreNavigation.goEpigrafeActivity(medicamento.id,medicamento.name,epigrafe.idEpigrafe,epigrafe.title,false,null)
        // No navigation happens here. The screen's LaunchedEffect(state) navigates or shows a
        // dialog when the view model's addToIntereaccionState changes.
        Epigrafe.EPI_INTERACCIONES -> viewModel.onRemoveAllItems(medicamento)
        Epigrafe.EPI_ADVERTENCIAS -> coreNavigation.goEpigrafeActivity(medicamento.id,medicamento.name,epigrafe.idEpigrafe,epigrafe.title,false,null)
        Epigrafe.EPI_PRESENTACIONES, Epigrafe.EPI_PRESENTACIONES_PRECIOS -> navController.navigateToPresentaciones(drug = medicamento)
        else -> coreNavigation.goEpigrafeActivity(medicamento.id,medicamento.name,epigrafe.idEpigrafe,epigrafe.title,false,null)
    }

}

/**
 * Handles a tap on an interactivity row. Every branch that acts sends a trace event with the
 * medicine id and name in data. It then calls the view model, opens a section or notes screen, or
 * dispatches a link.
 */
private fun handleInteractividad(
    interactividad: InteraccionesUIState,
    tieneNotas: Boolean,
    medicamento: Medicamento,
    context: Context,
    viewModel: FichaMedicaViewModel,
    navController: NavController,
    resolveUrl: (String) -> Unit
) {
    val tracks = AnalyticsTracks(context)

    val coreNavigation = NavigationCore(context)
    val coreNavigationV3 = NavigationCoreV3(navController)

    val data = JSONObject()
    data.put("id_medicamento", medicamento.id)
    data.put("nombre", medicamento.name)

    when(interactividad.id){
        ID_BTN_INTERACCIONES -> {
            tracks.sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Interacciones", data)

            // Like the interactions section, this relies on the view model updating
            // addToIntereaccionState, which the screen's effect then turns into navigation.
            viewModel.onRemoveAllItems(medicamento)
        }
        ID_BTN_CONSEJOS -> {
            tracks.sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Consejos al paciente", data)
            coreNavigationV3.goEpigrafeActivity(medicamento.id,medicamento.name,Epigrafe.EPI_CONSEJOS_PACIENTE,"Consejos al paciente",false,null)
        }
        ID_BTN_NOTAS -> {
            tracks.sendTrazaEvent("/Medicamentos/Ficha/Botones/Evento/Notas", data)

            // The bundle carries the same id, type "medicamento" and title that are passed to
            // navigateToNota below.
            val bundle = Bundle()
            bundle.putInt("content_id", medicamento.id)
            bundle.putString("content_type", "medicamento")
            bundle.putString("content_title", medicamento.name)
            navController.navigateToNota(
                contentId = medicamento.id,
                contentType = "medicamento",
                contentTitle = medicamento.name
            )
            // The Intent targets the notes viewer, with has_ficha added, when the medicine already
            // has notes; otherwise it targets the notes editor. Both carry the same bundle.
            val intent = if (tieneNotas) {

                bundle.putBoolean("has_ficha", true)

                Intent(context, NotasVisorActivity::class.java).putExtras(bundle)

            } else Intent(context, NotesEditorActivity::class.java).putExtras(bundle)
        }
        else -> {
            // Ids at or above ID_BTN_LABORATORIO are link buttons. The trace path appends the row
            // title; for example, a title "Prospecto" gives
            // "/Medicamentos/Ficha/Botones/Evento/Prospecto".
            if(interactividad.id >= ID_BTN_LABORATORIO){
                tracks.sendTrazaEvent(
                    "/Medicamentos/Ficha/Botones/Evento" + "/" + interactividad.title,
                    data
                )
                val icono = interactividad.iconoFicha
                // When iconoFicha is null, only the trace event is sent.
                icono?.let{
                    val bundle = Bundle()
                    bundle.putString("link", it.contenido)
                    bundle.putString("title", it.textoCabecera)
                    // tipo 0, 1 or 2 goes to the in-app URL dispatcher with the header text as the
                    // title, and 3 goes to the caller's resolveUrl. Any other value does nothing.
                    when(it.tipo) {
                        0, 1, 2 ->  coreNavigation.goFendalorUrlDispatcher(it.contenido, it.textoCabecera, null, "")
                        3 ->  resolveUrl(it.contenido)

                    }
                }

            }
        }
    }

}

/**
 * Routes a back-of-pack row by tipo. A categoria row with a parent id opens the listing with
 * "esp-af-ficha" and level "2". "pa" and "combinacion" open their records. An atc row with a
 * non-blank idATC opens the ATC listing at its own nivel, and laboratorio opens the laboratory
 * detail. Any other tipo does nothing.
 */
private fun handleDorsoData(
    medicament: MedicamentDetail,
    navController: NavController,
    analyticsTracks: AnalyticsTracks
) {

    var data: JSONObject

    var type = medicament.tipo

    // A categoria row with an empty idParent matches none of the branches, so tapping it does
    // nothing.
    if (type == "categoria"
        && medicament.idParent.isNotEmpty()
    ) {
        navController.navigateToPaMed("esp-af-ficha","2",medicament.idParent,medicament.idATC, medicament.texto)
        data = JSONObject()
        data.put("id_indice_medicamentos", medicament.idATC)
        data.put("id_medicamento", medicament.id)

    } else if (type == "pa" || type == "combinacion") {

        if(type == "pa"){
            navController.navigateToFichaPa(medId = medicament.id)
        }else{
            navController.navigateToFichaCombi(medId = medicament.id)
        }

    } else if (type == "atc") {

        // Unlike categoria, an atc row is gated on idATC rather than idParent, so an atc row with
        // an empty idParent can still navigate when idATC is set.
        if (medicament.idATC != null && medicament.idATC.isNotBlank()) {
            navController.navigateToPaMed(
                "atc",medicament.nivel,
                medicament.idParent,
                medicament.idATC,
                medicament.texto
            )

            data = JSONObject()
            data.put("id_indice_medicamentos", medicament.idATC)
            data.put("id_medicamento", medicament.id)

        }

    } else if (type == "laboratorio") {
        // Uses the row's id and texto as the laboratory id and display name.
        navController.navigateToLaboratoriosDeatil(medicament.id, medicament.texto)
    }
}
