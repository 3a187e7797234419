/*
 * Draws a list of active-principle or medicine entries grouped under coloured headers, with a
 * bottom bar that holds four filter chips and a button that switches between the two lists.
 * PaMedListScreen reads viewState from PaMedListViewModel. It lays out each PaMedContainer as an
 * optional header followed by card-shaped rows from PaMedListRowContent, and passes row taps to
 * onItemClick. Load flags kept in the screen decide which view-model call fetches the data. The
 * chips in FilterBottomBox call the view-model filter methods directly and read their selection
 * back from the same viewState, while FilterRow and FilterCard show lettered badges on each row.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.material3.Divider
import com.cymezo.core.fendalor.domain.indice.PaMedContainer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.resolveColorGravedad
import com.cymezo.core.fendalor.common.resolveSearchIcon
import com.cymezo.core.fendalor.domain.indice.PaMedModel
import com.cymezo.core.fendalor.domain.indice.usecase_param.GetPAMedUseCaseParams
import com.cymezo.core.fendalor.model.entities.indice.PaMed
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.EmptyView
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.share.chip.FilterBottomChip
import com.fendalor.uicomponents.share.dialog.DialogInfoAtc
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.extendedGreen
import com.fendalor.uicomponents.theme_compose.extendedOrange
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import com.fendalor.uicomponents.theme_compose.surfaceBlueMid

/**
 * Collects the view-model state, sends one list request for the selected mode, and renders the
 * title row, the list or an empty view, and the bottom filter bar. The model defaults to
 * koinViewModel(). The values id, tipo, nivel, parentId and filtroLab are copied unchanged into
 * every GetPAMedUseCaseParams.
 */
@Composable
fun PaMedListScreen(
    showIDLabel: Boolean = true,
    id: String,
    title: String,
    titleScreen: String,
    parentId: String,
    nivel: String,
    tipo: String,
    filtroLab: String?,
    sendEventMedicamento: () -> Unit,
    sendEventPa: () -> Unit,
    onComposing: (AppState) -> Unit,
    onItemClick: (PaMed) -> Unit = {},
    model: PaMedListViewModel = koinViewModel(),
) {
    // Captured here for the AnalyticsTracks call in the switch button's handler.
    val context = LocalContext.current
    // Keyed on Unit, so the toolbar state (titleScreen as the title, back arrow on, no logo) goes
    // to onComposing once when the screen enters composition. A later change to titleScreen is not
    // sent again.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = titleScreen,
                showLogo = false,
                showBack = true,
            )
        )
    }

    val viewState by model.viewState.collectAsStateWithLifecycle()

    // Both events carry tipo and id, and are built only when SendScreenViewLogEvents invokes the
    // lambdas.
    SendScreenViewLogEvents(
        { LogEvent.ActivePrinciplesScreenViewMostrada(tipo, id) },
        { LogEvent.ActivePrinciplesScreenViewCreada(tipo, id) },
    )

    val paMedContainer = viewState.paMedContainer
    // loadPas and loadMedicamentos start with opposite values and are only ever flipped together,
    // so exactly one of them is true at any time. PA mode is the starting mode.
    var loadMedicamentos by remember { mutableStateOf(false) }
    var loadPas by remember { mutableStateOf(true) }
    // Guards the fetch below, where false means the current mode still needs a request. It starts
    // false so the first composition loads the PA list. Only the switch button sets it back to
    // false.
    var loadLock by remember { mutableStateOf(false) }
    // Opens the help bottom sheet from the help row of FilterBottomBox.
    var showInfo by remember { mutableStateOf(false) }

    // Card styling shared by every row: one stroke width, one border colour and one corner radius.
    // PaMedListRowContent picks between the top-only, bottom-only and all-round shapes for each
    // row.
    val strokeWidth = 2.dp
    val border = colorBorderBase
    val cornerRadius = 10.dp
    val shapeOnTop = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius)
    val shapeOnBottom = RoundedCornerShape(bottomStart = cornerRadius, bottomEnd = cornerRadius)
    val defaultShape = RoundedCornerShape(cornerRadius)

    // The drag handle is empty and the insets are zeroed, so DialogInfoAtc fills the sheet.
    // Dismissing the sheet and the dialog's own callback both clear showInfo.
    if (showInfo) ModalBottomSheet(
        onDismissRequest = { showInfo = false },
        dragHandle = {},
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        DialogInfoAtc { showInfo = false }
    }


    Scaffold(
        containerColor = backgroundBaseALt2,
    ) {
        Column(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            BannerAdForMedicineIndexes(tipo, id, parentId)
            // weight(1f) gives the list all the height left between the banner and
            // FilterBottomBox, which keeps the bar at the bottom of the column.
            Column(Modifier.weight(1f)) {
                Row(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The id badge is optional; the title always follows it in the same row.
                    if (showIDLabel) Box(
                        modifier = Modifier
                            .padding(end = 6.dp)
                            .background(backgroundMid, RoundedCornerShape(4.dp)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = id, modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                            style = midS.titleSmall.copy(color = contentMid),
                        )
                    }
                    Text(
                        text = title,
                        color = contentMid,
                        style = midAlt.titleSmall,
                    )
                }


                // The empty view appears only when the state holds exactly one group and that
                // group has no rows. An empty container list falls through to an empty LazyColumn.
                // For example, two groups with zero rows each show only their headers that have
                // isHeader set, and no message.
                if (paMedContainer.size == 1 && paMedContainer[0].paMedlist.isEmpty()) Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // The message and icon follow the current mode. Because one of the two flags
                    // is always true, one of these branches always runs.
                    if (loadMedicamentos) EmptyView(stringResource(R.string.ID_1500_listado_md_sin_resultados))
                    else if (loadPas) EmptyView(
                        stringResource(R.string.ID_1500_listado_pa_sin_resultados),
                        painterResource(R.drawable.ic_pa)
                    )
                } else LazyColumn(
                    contentPadding = PaddingValues(bottom = 16.dp),
                ) {
                    // Each group adds a header item keyed by headerId when isHeader is set, then
                    // one item per row keyed by paMed.id. LazyColumn requires every key to be
                    // distinct across all groups and headers in the list.
                    paMedContainer.forEach { stickyHeader ->
                        if (stickyHeader.isHeader) item(key = stickyHeader.headerId) {
                            PaMedListHeaderContent(stickyHeader)
                        }
                        // The row gets the whole group list and its index so that it can pick its
                        // corner shape from its position.
                        itemsIndexed(
                            stickyHeader.paMedlist,
                            key = { _, item -> item.paMed.id }) { index, item ->
                            PaMedListRowContent(
                                list = stickyHeader.paMedlist,
                                header = stickyHeader,
                                index = index,
                                item = item,
                                shapeOnTop = shapeOnTop,
                                strokeWidth = strokeWidth,
                                border = border,
                                cornerRadius = cornerRadius,
                                shapeOnBottom = shapeOnBottom,
                                defaultShape = defaultShape,
                                onItemClick = onItemClick
                            )
                        }
                    }
                }
            }

            // Runs during composition. When loadLock is false, the active mode sends one request
            // and sets the lock, so recompositions caused by the new viewState do not request
            // again. Trace: on first composition, loadPas is true and the lock is false, so
            // sendEventPa and getPaList run and the lock becomes true. After one button press,
            // loadMedicamentos is true and the lock is false, so the medicine branch runs.
            if (loadPas && !loadLock) {
                sendEventPa()
                model.getPaList(
                    GetPAMedUseCaseParams(
                        tipo = tipo,
                        id = id,
                        nivel = nivel,
                        parentId = parentId,
                        filtro_tab = filtroLab,
                    )
                )
                loadLock = true
            } else if (loadMedicamentos && !loadLock) {
                sendEventMedicamento()
                model.getMedicamentos(
                    GetPAMedUseCaseParams(
                        tipo = tipo,
                        id = id,
                        nivel = nivel,
                        parentId = parentId,
                        filtro_tab = filtroLab,
                    )
                )
                loadLock = true
            }

            // onClick flips both mode flags, logs SeePA or SeeMedicines for the mode now on, and
            // clears loadLock. The state change recomposes the screen, and the block above then
            // fetches the new list.
            FilterBottomBox(
                when {
                    // The label names the mode the button switches to. While the PA list is shown
                    // (loadPas true) it uses ID_4001_ver_marcas; otherwise it uses
                    // ID_1600_ver_pas.
                    !loadPas -> stringResource(R.string.ID_1600_ver_pas)
                    else -> stringResource(R.string.ID_4001_ver_marcas)
                },
                model,
                onClick = {
                    loadPas = !loadPas
                    loadMedicamentos = !loadMedicamentos
                    val logEvent = if (loadPas) LogEvent.ActivePrinciplesScreenEventSeePA(tipo, id)
                    else LogEvent.ActivePrinciplesScreenEventSeeMedicines(tipo, id)
                    AnalyticsTracks(context).logEvent(logEvent)
                    loadLock = false
                },
                onHelp = { showInfo = true }
            )
            // Set again at the end of every composition pass, including passes where no request
            // ran. Only the button's onClick clears it.
            loadLock = true
        }
    }
}

/**
 * Group title in a 12sp titleSmall style, with 24dp above and 8dp below, and the same 16dp side
 * inset as the rows.
 */
@Composable
fun HeaderItem(
    text: String = " Test", color: Color = extendedGreen
) {
    Text(
        text = text, color = color, style = midAlt.titleSmall.copy(
            fontSize = 12.sp
        ), modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .padding(top = 24.dp)
    )
}

/**
 * Tapping anywhere in the row passes the PaMed to onItemClick. The leading icon is chosen from
 * paMed.tipo through resolveSearchIcon and tinted colorPrimaryHigh on a 24dp rounded tile.
 */
@Composable
fun PaMedListItem(
    model: PaMedModel,
    onItemClick: (PaMed) -> Unit = {}
) {
    val paMed = model.paMed

    Row(
        modifier = Modifier
            .clickable { onItemClick(paMed) }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 14.dp),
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
                painter = painterResource(paMed.tipo.resolveSearchIcon()),
                contentDescription = "",
                modifier = Modifier.size(18.dp),
                tint = colorPrimaryHigh
            )
        }
        // The name takes the remaining width through weight(1f), so a long name wraps while the
        // badges and the chevron keep their size.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(Modifier.width(8.dp))
            Text(
                paMed.nombre,
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
            FilterRow(model)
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

/**
 * Badges appear in the fixed order E, L, IH, IR, each only when the matching flag on the
 * PaMedModel is set. The colour comes from the entry's matching filtro value through
 * resolveColorGravedad, so the model flag decides whether a badge shows and the PaMed value
 * decides its colour.
 */
@Composable
fun FilterRow(paMedModel: PaMedModel) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        if (paMedModel.embarazo) FilterCard(
            colorResource(paMedModel.paMed.filtroEmbarazo.resolveColorGravedad()),
            "E"
        )
        if (paMedModel.lactancia) FilterCard(
            colorResource(paMedModel.paMed.filtroLactancia.resolveColorGravedad()),
            "L"
        )
        if (paMedModel.hepatico) FilterCard(
            colorResource(paMedModel.paMed.filtroInsuficienciaHepatica.resolveColorGravedad()),
            "IH"
        )
        if (paMedModel.renal) FilterCard(
            colorResource(paMedModel.paMed.filtroInsuficienciaRenal.resolveColorGravedad()), "IR"
        )
    }
}

/**
 * Uses the given colour twice: at 10% alpha for the rounded background and at full strength for
 * the text.
 */
@Composable
fun FilterCard(
    color: Color = extendedOrange, text: String = "IR"
) {
    Box(
        modifier = Modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(6.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            softWrap = true,
            style = midS.titleSmall.copy(color = color),
        )
    }

}

/**
 * Collects viewState itself, so chip selection updates from the view model without going through
 * the screen. The help row uses noRippleClickable and only calls onHelp.
 */
@Composable
fun FilterBottomBox(
    buttonText: String,
    viewModel: PaMedListViewModel,
    onClick: () -> Unit,
    onHelp: () -> Unit,
) {
    val state by viewModel.viewState.collectAsStateWithLifecycle()

    Surface(
        color = backgroundBaseALt, shadowElevation = 18.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 10.dp, end = 16.dp, bottom = 5.dp)
        ) {
            // Label
            Row(
                modifier = Modifier.noRippleClickable { onHelp() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.ID_1600_clasificacion_gravedad),
                    color = contentMid,
                    style = midS.titleSmall
                )
                Icon(
                    painter = painterResource(R.drawable.ic_question),
                    contentDescription = "",
                    modifier = Modifier.padding(8.dp)
                )
            }
            // Filter button
            Row(
                modifier = Modifier, verticalAlignment = Alignment.CenterVertically
            ) {
                // Filtros
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each chip passes the negation of its current flag, so a tap toggles that
                    // filter. The flag read is the state from the last recomposition.
                    FilterBottomChip("E", state.filterEmbarazo) {
                        viewModel.filterByEmbarazo(
                            !state.filterEmbarazo
                        )
                    }
                    FilterBottomChip("L", state.filterLactancia) { viewModel.filterByLactancia(!state.filterLactancia) }
                    FilterBottomChip("IH", state.filterHepatico) { viewModel.filterByHepatico(!state.filterHepatico) }
                    FilterBottomChip("IR", state.filterRenal) { viewModel.filterByRenal(!state.filterRenal) }
                }
                // Botón
                Box(
                    modifier = Modifier.weight(1f), contentAlignment = Alignment.BottomEnd
                ) {
                    // onClick is the screen's mode switch; this bar only draws the button and its
                    // label.
                    Button(
                        onClick = onClick, shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(
                            containerColor = surfaceBlueMid
                        )
                    ) {
                        FilterBottomButtonText(buttonText)
                    }
                }
            }
        }
    }
}

/**
 * Both the header text and its colour come from the container; resolveHeaderColor gives a colour
 * resource that colorResource resolves here.
 */
@Composable
fun PaMedListHeaderContent(header: PaMedContainer) {
    HeaderItem(header.header, colorResource(header.resolveHeaderColor()))
}

/**
 * One row of a group drawn as part of a card: the first row takes shapeOnTop, the last
 * shapeOnBottom, a lone row defaultShape; a stroke of width strokeWidth and colour border goes
 * round it.
 */
@Composable
fun PaMedListRowContent(
    list: List<PaMedModel>,
    header: PaMedContainer,
    index: Int,
    item: PaMedModel,
    shapeOnTop: Shape,
    strokeWidth: Dp,
    border: Color,
    cornerRadius: Dp,
    shapeOnBottom: Shape,
    defaultShape: Shape,
    onItemClick: (PaMed) -> Unit
) {
    // Chooses the shape from the row's position in its group. With three rows, index 0 gets
    // shapeOnTop, 1 gets RectangleShape and 2 gets shapeOnBottom. With two rows, they get top and
    // bottom. A single row gets defaultShape with all four corners rounded.
    val shape = when {
        list.size == 1 -> defaultShape
        index == 0 -> shapeOnTop
        index == list.lastIndex -> shapeOnBottom
        else -> RectangleShape
    }
    // clip comes before border and background, so the stroke and the fill follow the same corner
    // shape. The border draws its stroke after the background, so the stroke stays on top.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(shape)
            .border(strokeWidth, border, shape)
            .background(backgroundBaseALt)
    ) {
        PaMedListItem(item, onItemClick)
        // Rows after the first draw a divider at the top of the Box, inset 16dp and in the border
        // colour, to separate them from the row above.
        if (index > 0) Divider(modifier = Modifier.padding(horizontal = 16.dp), thickness = 1.dp, color = border)
    }
}

/**
 * Button label in the primary colour with the titleSmall style.
 */
@Composable
fun FilterBottomButtonText(text: String) {
    Text(text = text, color = colorPrimaryHigh, style = midS.titleSmall)
}
