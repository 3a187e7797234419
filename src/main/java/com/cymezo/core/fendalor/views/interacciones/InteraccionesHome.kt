/*
 * A Jetpack Compose screen for checking interactions between selected elements. It collects the
 * view model's state and builds one LazyColumn from it. The selection feeds the editable rows and
 * the warning rows, and the results map feeds the severity headers and the result rows. Callbacks
 * let the caller open search, a result or the detailed disclaimer. State held with remember
 * controls two dialogs: the disclaimer, opened from the toolbar action, and an alert, opened after
 * copying text. AdvertenciaItems and GenerateList add items straight into a LazyListScope, so they
 * only work when called from inside a LazyColumn builder.
 */
package com.cymezo.core.fendalor.views.interacciones

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.get
import org.koin.androidx.compose.koinViewModel
import org.koin.core.qualifier.qualifier

import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.composables.buttons.CloseSheetButton
import com.fendalor.uicomponents.share.BoxWithIcon
import com.fendalor.uicomponents.share.ClearRippleTheme
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.share.noRippleClickable
import com.fendalor.uicomponents.share.dialog.BaseDialog
import com.fendalor.uicomponents.share.dialog.DialogState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.backgroundMid
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.extendedGreen
import com.fendalor.uicomponents.theme_compose.extendedRed
import com.fendalor.uicomponents.theme_compose.extendedYellow
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.fendalorTypography
import com.fendalor.uicomponents.theme_compose.lowS
import com.fendalor.uicomponents.theme_compose.lowXS
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midM
import com.fendalor.uicomponents.theme_compose.midS

/**
 * The entry composable. onSearch comes from the search button and onInteraccion from each result
 * row. onDisclaimer is reachable only when the screen was opened from drug detail with exactly one
 * element selected. onComposing receives the toolbar configuration once, when the screen enters
 * composition.
 */
@Composable
fun InteraccionesHomeScreen(
    openFromDrugDetail: Boolean = false,
    onSearch: () -> Unit = {},
    onBack: () -> Unit = {},
    onInteraccion: (interaccionesPrincipal: LocalInteraccionResultado) -> Unit = { _ -> }, // Referencia Interacción Principal
    onDisclaimer: (interaccion: LocalInteraccion) -> Unit = {},
    viewModel: InteraccionesViewModel = koinViewModel(),
    onComposing: (AppState) -> Unit = { },
) {
    val context = LocalContext.current
    // Passes two lambdas that build log events, one for each screen-view event type, so the events
    // are created only when the logger invokes them.
    SendScreenViewLogEvents(
        { LogEvent.InteractionsCheckerScreenViewMostrada() },
        { LogEvent.InteractionsCheckerScreenViewCreada() },
    )
    // Set by the toolbar info action and cleared by the disclaimer's dismiss; remember keeps it
    // across recompositions.
    val showDisclaimerDialog = remember { mutableStateOf(false) }

    // Keyed on Unit, so this runs once per entry into composition. The toolbar actions lambda
    // captures the showDisclaimerDialog state object, so a tap still opens the dialog even though
    // the effect never reruns. The title comes from StringUtils because stringResource can only be
    // called from a composable, not from this coroutine.
    LaunchedEffect(Unit) {
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.comprobador_interaccones),
                showBack = false,
                showToolbar = true,
                showToolbarMenu = true,
                actions = {
                    IconButton(onClick = { showDisclaimerDialog.value = true }) {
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

    val strokeColor = colorBorderBase
    // Every read of state.value below subscribes this composable, so any new view state recomposes
    // the list.
    val state = viewModel.viewState.collectAsStateWithLifecycle()
    // Koin resolves a String registered under the "country" qualifier; here it only chooses which
    // disclaimer text is shown.
    val country: String = get(qualifier("country"))
    val showAlertaExclamacionDialog = remember { mutableStateOf(false) }
    val textoExcepcion = stringResource(R.string.ID_3400_info_excepcion_comprobador)
    // remember keeps only the first value of textoExcepcion. From then on the copy handler
    // replaces the text before the alert is shown.
    val alertaTexto = remember { mutableStateOf(textoExcepcion) }

    // Rebuilt on every recomposition, so it always carries the latest alertaTexto. With
    // singleBUtton set, only the confirm button is offered, and it closes the alert.
    val alertaState = DialogState(
        caption = stringResource(R.string.ID_0000_aviso),
        text = alertaTexto.value,
        onConfirm = { showAlertaExclamacionDialog.value = false },
        confirmButtonText = stringResource(R.string.ID_0000_aceptar),
        singleBUtton = true
    )
    // The comparison ignores case, so "ES" or "es" selects the no_mx text and every other value,
    // such as "MX", selects the mx text.
    val disclaimer = if (country.equals("ES", ignoreCase = true)) {
        stringResource(R.string.ID_3500_disclaimer_no_mx)
    } else {
        stringResource(R.string.ID_3400_disclaimer_mx)
    }

    // The dialog is composed only while the flag is true; clearing the flag in onDismiss removes
    // it from composition.
    if (showDisclaimerDialog.value) {
        Disclaimer(
            disclaimer = disclaimer,
            onDismiss = { showDisclaimerDialog.value = false }
        )
    }

    // Same pattern as the disclaimer, but both dismissal and the confirm button clear the flag.
    if (showAlertaExclamacionDialog.value) {
        BaseDialog(
            state = alertaState,
            onDismissRequest = { showAlertaExclamacionDialog.value = false },
        )
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = backgroundBaseALt2
    ) {
        Column(
            Modifier
                .fillMaxSize()
        ) {
            // Items appear in this order: selection rows, search button, results title, optional
            // disclaimer link, remove-all row, warnings, grouped results and finally the
            // empty-state item.
            LazyColumn {
                item { }

                // Keying by id lets a deleted row leave without disturbing the others. LazyColumn
                // keys must be unique across the whole list, which is why warning rows prefix the
                // same id with "AD".
                items(state.value.selection, key = { interaccion -> interaccion.id }) { interaccion ->
                    val infoPortapapeles = stringResource(R.string.ID_3800_info_portapapeles)
                    // Copies the element text to the clipboard under the label "text" and puts
                    // that text into the clipboard message. Only then does it raise the flag, so
                    // the alert opens with the new message rather than the previous one.
                    FilterItem(
                        interaccion = interaccion,
                        onDelete = { viewModel.deleteInteraccion(it) },
                        onText = { texto ->
                            context.copyToClipboard("text", texto)
                            alertaTexto.value = String.format(infoPortapapeles, texto)
                            showAlertaExclamacionDialog.value = true
                        }
                    )
                }

                item {
                    // The button label is the ID_3400_buscma_elemento_desc pattern filled with the
                    // ID_3400_elemento string as its argument.
                    TextButtonFlat(
                        onClick = onSearch,
                        text = String.format(
                            stringResource(R.string.ID_3400_buscma_elemento_desc),
                            stringResource(R.string.ID_3400_elemento)
                        ),
                        textSize = 12.sp,
                        color = backgroundMid,
                        height = 48.dp,
                        textColor = lightContentHigh,
                        textWeight = FontWeight.Medium,
                        shape = RoundedCornerShape(8.dp)
                    )
                }

                item {
                    Column(
                        modifier = Modifier
                            .padding(top = 32.dp)
                    ) {
                        Text(
                            text = stringResource(R.string.resultados_comprobador_interaxiones),
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(bottom = 8.dp),
                            style = midAlt.titleSmall.copy(fontSize = 12.sp),
                            color = contentMid
                        )
                    }
                }

                // Requires exactly one selected element, so selection[0] always exists when the
                // link is built.
                if (openFromDrugDetail && state.value.selection.size == 1) {
                    item {
                        DisclaimerView(
                            onDisclaimer = onDisclaimer, state.value.selection[0]
                        )
                    }
                }

                item {
                    // Clearing all deletes every selected element; the button shows while there is
                    // a selection.
                    RemoverTodoItem(
                        onClick = {
                            viewModel.onRemoveAllItems()
                        },
                        visible = state.value.selection.isNotEmpty(),
                        text = String.format(
                            stringResource(R.string.ID_0000_borrar_todo),
                        )
                    )
                }

                // Any positive tieneAdvertencia counts, so both 1 and 2 produce a warning row;
                // AdvertenciaItem then treats 1 differently from other values.
                val alertas = state.value.selection.filter { it.tieneAdvertencia > 0 }
                // Receives this LazyListScope and adds its items to the same list instead of
                // composing a nested one.
                AdvertenciaItems(
                    this,
                    strokeColor,
                    alertas
                )

                // The map is keyed by severity. GenerateList emits a header and its rows for each
                // entry, in the map's iteration order.
                if (state.value.interaccionesResultados.isNotEmpty()) {
                    val grouped = state.value.interaccionesResultados
                    GenerateList(
                        this,
                        strokeColor,
                        grouped
                    ) { onInteraccion(it) }
                }

                // This item always exists under the fixed key "empty". It draws the message only
                // when loading has finished and there are no results, and tabSelected picks which
                // message.
                item(key = "empty") {
                    if (!state.value.loading && state.value.interaccionesResultados.isEmpty()) {
                        EmptyInteractions(state.value.tabSelected)
                    }
                }
            }


        }
    }
}

/**
 * Adds one lazy item per warning with the key "AD" plus the id, so id 7 becomes "AD7".
 * generateItemBorder is given the list size, the item's position and the colors. A divider is
 * drawn on every item after the first; the Box stacks it at the top, where it separates the item
 * from the one above.
 */
fun AdvertenciaItems(
    lazyListScope: LazyListScope,
    strokeColor: Color,
    items: List<LocalInteraccion>
) {
    lazyListScope.itemsIndexed(
        items,
        key = { _, item -> "AD" + item.id }
    ) { index, interaccion ->
        val position = index
        val modifierGenerated = generateItemBorder(
            size = items.size,
            index = position,
            borderColor = strokeColor,
            backgroundColor = backgroundBaseALt
        )
        Box(
            modifier = modifierGenerated,
            contentAlignment = Alignment.TopStart
        ) {
            AdvertenciaItem(
                interaccion
            )

            if (position < items.size && position > 0) {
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
 * Chooses the secondary line from tipoVinculante and tieneAdvertencia. With tipoVinculante 0 and
 * tieneAdvertencia 1, the alert pattern is filled with the active-ingredient literal. With
 * tipoVinculante 1 and tieneAdvertencia 1, it is filled with "medicamento". Every other
 * combination, such as 0 with 2 or a tipoVinculante of 5, fills the exception pattern with
 * advertencia.
 */
@Composable
fun AdvertenciaItem(
    localInteraccion: LocalInteraccion
) {

    val src = when (localInteraccion.tipoVinculante) {
        0 -> {
            if (localInteraccion.tieneAdvertencia == 1) {
                String.format(
                    stringResource(R.string.ID_3400_alerta_elemento_no_aemps),
                    "pricipio activo"
                )
            } else {
                String.format(
                    StringUtils.getString(R.string.ID_3400_info_excepcion_comprobador),
                    localInteraccion.advertencia
                )
            }
        }

        1 -> {
            if (localInteraccion.tieneAdvertencia == 1) {
                String.format(
                    stringResource(R.string.ID_3400_alerta_elemento_no_aemps),
                    "medicamento"
                )
            } else {
                String.format(
                    StringUtils.getString(R.string.ID_3400_info_excepcion_comprobador),
                    localInteraccion.advertencia
                )
            }
        }

        else -> String.format(
            StringUtils.getString(R.string.ID_3400_info_excepcion_comprobador),
            localInteraccion.advertencia
        )
    }

    // Lays out a warning icon beside the element text, with the chosen message on its own line
    // below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 14.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(bottom = 4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(id = R.drawable.warning),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 8.dp),
                tint = extendedYellow
            )
            Text(
                localInteraccion.texto,
                modifier = Modifier.padding(end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
        }
        Text(
            src,
            modifier = Modifier.padding(end = 4.dp),
            color = contentMid,
            style = lowXS.titleSmall
        )
    }
}

/**
 * For each map entry, adds a header item keyed "data.key" plus the severity, so 3 gives
 * "data.key3". It then adds that entry's rows, each keyed by its row index followed by the entry
 * index as text, so row 1 of entry 0 gives "10". The severity drives both the header label and,
 * through resolveColor, the tint of each row's icon. Row clicks are forwarded to onclick.
 */
fun GenerateList(
    lazyListScope: LazyListScope,
    strokeColor: Color,
    interaccionesResultados: Map<Int, List<LocalInteraccionResultado>>,
    onclick: (interaccionesResultado: LocalInteraccionResultado) -> Unit = {},
) {

    // forEachIndexed supplies the entry index that goes into the row keys; the map entries
    // themselves carry no position.
    interaccionesResultados.entries.forEachIndexed { index, data ->
        lazyListScope.item(key = "data.key" + data.key) {
            HeaderItem(
                severidad = data.key,
                color = extendedRed
            )
        }

        lazyListScope.itemsIndexed(
            items = data.value,
            key = { itemIndex, _ -> "" + itemIndex + index }) { itemIndex, item ->
            val position: Int = itemIndex
            // As with warnings, the border helper is given the size of this group alone and the
            // row's index within the group, not its position in the whole list.
            val modifierGenerated = generateItemBorder(
                size = data.value.size, index = position,
                borderColor = strokeColor,
                backgroundColor = backgroundBaseALt,
            )

            Box(
                modifier = modifierGenerated, contentAlignment = Alignment.TopStart
            ) {
                InteractionItem(
                    item,
                    resolveColor(data.key),
                ) { onclick(it) }

                if (position < data.value.size && position > 0) {
                    Divider(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        thickness = 1.dp,
                        color = colorBorderBase
                    )
                }
            }
        }
    }
}

/**
 * One selected element. Tapping the bordered text area passes texto to onText, and tapping the
 * trash box passes the whole element to onDelete. The default element lets the composable render
 * without real data.
 */
@Composable
fun FilterItem(
    interaccion: LocalInteraccion = LocalInteraccion().apply {
        texto = "Test"
        subTexto = "Test,Test,Test"
    }, onText: (String) -> Unit = {}, onDelete: (LocalInteraccion) -> Unit = {}
) {

    Row(
        modifier = Modifier
            .background(backgroundBaseALt)
            .defaultMinSize(minHeight = 56.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Padding comes before the border and clickable comes last, so both the outline and the
        // touch area cover only the inner box and leave out the outer padding.
        Row(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .padding(start = 16.dp)
                .border(
                    width = 1.dp, color = colorBorderBase, shape = RoundedCornerShape(12.dp)
                )
                .defaultMinSize(minHeight = 48.dp)
                .weight(1f)
                .clickable { onText(interaccion.texto) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp)
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        interaccion.texto,
                        modifier = Modifier
                            .let {
                                // The gap below the title is added only when a subtext line
                                // follows; .let keeps the modifier chain intact in both branches.
                                if (interaccion.subTexto.isNullOrBlank()) it else it.padding(
                                    bottom = 4.dp
                                )
                            }
                            .weight(1f),
                        style = lowS.titleSmall.copy(color = lightContentHigh)
                    )
                }
                // The second line appears only when subTexto has visible characters, and it is
                // rendered through getSubTextoMultiline rather than from the raw field.
                if (!interaccion.subTexto.isNullOrBlank()) {
                    Text(
                        interaccion.getSubTextoMultiline(),
                        style = lowXS.titleSmall.copy(color = contentMid)
                    )
                }
            }
        }
        // Padding precedes clickable, so the trash tap area excludes the 16 dp on each side.
        BoxWithIcon(
            Modifier.padding(horizontal = 16.dp).clickable { onDelete(interaccion) },
            containerColor = backgroundMid,
            iconPainter = painterResource(id = R.drawable.ic_trash),
            iconTint = lightContentHigh,
        )
    }
}

/**
 * Shows one result row. severidad is read as a color resource id, not as a severity level;
 * GenerateList passes resolveColor's output here. The whole row sends the result to on_click.
 */
@Composable
fun InteractionItem(
    interaccion: LocalInteraccionResultado, severidad: Int = 0, on_click: (interaccion: LocalInteraccionResultado) -> Unit = {}
) {

    Row(
        modifier = Modifier
            .clickable { on_click(interaccion) }
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon uses the full color and its container the same color at 10% alpha, so each
        // severity gets a matching tinted badge.
        val color = colorResource(id = severidad)
        BoxWithIcon(
            iconPainter = painterResource(id = R.drawable.ic_interaccione),
            iconSize = 14.dp,
            iconTint = color,
            containerSize = 24.dp,
            containerColor = color.copy(alpha = 0.1f)
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 8.dp)
        ) {
            Text(
                text = interaccion.texto1,
                modifier = Modifier.padding(top = 4.dp,end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
            // The check rules out both null and empty text, which is what makes the !! below hold.
            if (!interaccion.subtexto1.isNullOrEmpty()) {
                Text(
                    text = interaccion.subtexto1!!,
                    modifier = Modifier
                        .padding(horizontal = 8.dp),
                    color = contentMid,
                    style = lowXS.titleSmall
                )
            }
            Text(
                text = interaccion.texto2,
                modifier = Modifier.padding(end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
            if (!interaccion.subtexto2.isNullOrEmpty()) {
                Text(
                    text = interaccion.subtexto2!!,
                    modifier = Modifier
                        .padding(horizontal = 4.dp), color = contentMid, style = lowXS.titleSmall
                )
            }
        }
        Icon(
            painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right), contentDescription = "", modifier = Modifier
                .padding(start = 8.dp)
                .size(24.dp), tint = lightContentHigh
        )

    }
}

/**
 * A row of filter chips with the ripple replaced through ClearRippleTheme. The first chip reports
 * 1 and the others report the severity constants. Only the chip whose value equals selecedIdex
 * gets the backgroundBaseALt fill; the rest stay transparent. EmptyInteractions matches on the
 * same values.
 */
@Composable
fun TabItems(
    selecedIdex: Int, onTabSelected: (index: Int) -> Unit
) {
    CompositionLocalProvider(LocalRippleConfiguration provides ClearRippleTheme) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp), contentAlignment = Alignment.Center
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top
            ) {
                Card(
                    onClick = { onTabSelected(1) },
                    colors = CardDefaults.cardColors(containerColor = if (selecedIdex == 1) backgroundBaseALt else Color.Transparent),
                ) {
                    Text(
                        text = "Todas",
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        style = lowXS.titleSmall
                    )
                }
                Card(
                    onClick = { onTabSelected(MAXIMO_SEVERIDAD_GRAVE) },
                    colors = CardDefaults.cardColors(containerColor = if (selecedIdex == MAXIMO_SEVERIDAD_GRAVE) backgroundBaseALt else Color.Transparent),
                ) {
                    Text(
                        text = stringResource(R.string.ID_3500_categoria_graves),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        style = lowXS.titleSmall
                    )
                }
                Card(
                    onClick = { onTabSelected(MAXIMO_SEVERIDAD_MODERADA) },
                    colors = CardDefaults.cardColors(containerColor = if (selecedIdex == MAXIMO_SEVERIDAD_MODERADA) backgroundBaseALt else Color.Transparent),
                ) {
                    Text(
                        text = stringResource(R.string.ID_3500_categoria_moderadas),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        style = lowXS.titleSmall
                    )
                }
                Card(
                    onClick = { onTabSelected(MAXIMO_SEVERIDAD_LEVE) },
                    colors = CardDefaults.cardColors(containerColor = if (selecedIdex == MAXIMO_SEVERIDAD_LEVE) backgroundBaseALt else Color.Transparent),
                ) {
                    Text(
                        text = stringResource(R.string.ID_3500_categoria_leves),
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                        style = lowXS.titleSmall
                    )
                }
            }
        }
    }
}

/**
 * Any severity other than the moderate or grave constant falls through to the leves label.
 */
@Composable
fun HeaderItem(severidad: Int = 0, color: Color = extendedGreen) {
    Text(
        text = when (severidad) {
            MAXIMO_SEVERIDAD_MODERADA -> stringResource(R.string.ID_3500_categoria_moderadas)
            MAXIMO_SEVERIDAD_GRAVE -> stringResource(R.string.ID_3500_categoria_graves)
            else -> stringResource(R.string.ID_3500_categoria_leves)
        },
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 8.dp)
            .padding(top = 16.dp),
        style = midAlt.titleSmall.copy(fontSize = 12.sp),
        color = contentMid
    )
}

/**
 * Maps a severity to a color resource id: grave gives red, moderate gives orange and any other
 * value gives green.
 */
private fun resolveColor(severidad: Int): Int {
    return when (severidad) {
        MAXIMO_SEVERIDAD_GRAVE -> R.color.color_extended_red
        MAXIMO_SEVERIDAD_MODERADA -> R.color.color_extended_orange
        else -> {
            R.color.color_extended_green
        }
    }
}

/**
 * Logs its own pair of screen-view events, then shows the title row and disclaimer text in a
 * dialog. usePlatformDefaultWidth is false, so the content is not held to the platform's default
 * dialog width.
 */
@Composable
fun Disclaimer(
    disclaimer: String = "Test",
    onDismiss: () -> Unit
) {
    SendScreenViewLogEvents(
        { LogEvent.InteractionsCheckerInfoLegalScreenViewMostrada() },
        { LogEvent.InteractionsCheckerInfoLegalScreenViewCreada() }
    )
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        Surface(
            color = backgroundBaseALt
        ) {
            Column {
                DisclaimerTitle(onCancel = onDismiss)
                Text(
                    text = disclaimer,
                    modifier = Modifier.padding(16.dp),
                    style = lowXS.titleSmall.copy(color = contentMid)
                )
            }
        }
    }
}

/**
 * The title takes the width the close button leaves and is centered within it; the close button
 * calls onCancel.
 */
@Composable
fun DisclaimerTitle(onCancel: () -> Unit) {
    Row(
        modifier = Modifier
            .height(56.dp)
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.ficha_med_informacion),
            modifier = Modifier.weight(1f),
            style = midM.titleSmall.copy(color = lightContentHigh),
            textAlign = TextAlign.Center
        )
        CloseSheetButton(
            modifier = Modifier
                .padding(end = 10.dp)
        ) {
            onCancel()
        }
    }
}

/**
 * index follows the tab values. 1 gives the general no-interactions message, the moderate and
 * grave constants give their own messages, and any other value gives the leves message.
 */
@Composable
fun EmptyInteractions(index: Int) {
    Card(
        modifier = Modifier.padding(16.dp),
        colors = CardDefaults.cardColors(containerColor = backgroundBaseALt),
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(id = R.drawable.check),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 12.dp),
                tint = extendedGreen
            )
            Text(
                text = when (index) {
                    1 -> StringUtils.getString(R.string.ID_3400_no_hay_interacciones)
                    MAXIMO_SEVERIDAD_MODERADA -> StringUtils.getString(R.string.ID_3400_no_hay_interacciones_moderadas)
                    MAXIMO_SEVERIDAD_GRAVE -> StringUtils.getString(R.string.ID_3400_no_hay_interacciones_graves)
                    else -> StringUtils.getString(R.string.ID_3400_no_hay_interacciones_leves)
                },
                modifier = Modifier.padding(end = 4.dp),
                color = lightContentHigh,
                style = midS.titleSmall
            )
        }
    }
}

/**
 * The whole row is clickable without a ripple and passes the single selected element to
 * onDisclaimer.
 */
@Composable
private fun DisclaimerView(
    onDisclaimer: (interaccion: LocalInteraccion) -> Unit, localInteraccion: LocalInteraccion
) {
    // This sets only the default text style; the Text below overrides it with its own style.
    ProvideTextStyle(fendalorTypography.titleSmall) {
        Row(
            modifier = Modifier
                .padding(top = 24.dp)
                .fillMaxWidth()
                .noRippleClickable { onDisclaimer(localInteraccion) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(
                    start = 16.dp, end = 16.dp
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.ID_3500_informacion_detallada),
                        style = midS.bodyMedium.copy(color = contentMid)
                    )
                }
                Icon(
                    painter = painterResource(id = com.cymezo.ui.R.drawable.chevron_right), contentDescription = "", modifier = Modifier.padding(
                        start = 8.dp
                    ), tint = contentMid
                )
            }
        }
    }
}

/** A flat, full-width button: the text on a filled rounded surface. */
@Composable
fun TextButtonFlat(
    onClick: () -> Unit,
    text: String,
    textSize: TextUnit,
    color: Color,
    height: Dp,
    textColor: Color,
    textWeight: FontWeight,
    shape: Shape,
) {
    // Surface with onClick makes the whole padded area clickable. Horizontal padding is applied
    // before the fixed height, so the 16 dp margins are outside the filled shape.
    Surface(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(height),
        shape = shape,
        color = color
    ) {
        Box(contentAlignment = Alignment.Center) {
            Text(text = text, color = textColor, fontSize = textSize, fontWeight = textWeight)
        }
    }
}

/** The "remove all" row under the selection; nothing is drawn while it is not visible. */
@Composable
fun RemoverTodoItem(onClick: () -> Unit, visible: Boolean, text: String) {
    if (visible) {
        // clickable sits before padding, so the 16 dp padding is part of the touch target.
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() }
                .padding(16.dp),
            textAlign = TextAlign.End,
            style = midS.titleSmall.copy(color = lightContentHigh)
        )
    }
}

/**
 * Sets the clipboard's primary clip to a plain-text ClipData with the given label, replacing what
 * was there before.
 */
private fun Context.copyToClipboard(label: String, text: String) =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
