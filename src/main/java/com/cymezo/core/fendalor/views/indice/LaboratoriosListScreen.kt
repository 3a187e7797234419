/*
 * Shows a searchable list of laboratories grouped under letter headers, each group drawn as one
 * rounded, bordered card. LaboratoriosListScreen sends its toolbar settings through onComposing
 * once, logs screen-view events and collects the view model's viewState, whose labListMap maps
 * each letter to that letter's entries. Text typed in the search bar goes to getLabs or filter,
 * and the list recomposes when viewState emits a new value. Each entry passes through
 * LaboratoriosListItem, which picks a corner shape from the entry's position in its group, and
 * then LabItemRow, which draws the clickable row and hands its NavIndex to onclick.
 */
package com.cymezo.core.fendalor.views.indice

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.model.entities.indice.NavIndex
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.SearchBar
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorBorderBase
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.surfaceBlueLow
import org.koin.androidx.compose.koinViewModel

@Composable
fun LaboratoriosListScreen(
    onclick: (NavIndex) -> Unit = {},
    onComposing: (AppState) -> Unit,
    model: LaboratoriosListViewModel = koinViewModel()
) {
    // Keyed on Unit, so the toolbar state is sent once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        onComposing(
            AppState(
                toolbarTile = StringUtils.getString(R.string.ID_1900_titulo_controller),
                showLogo = false,
                showBack = true
            )
        )
    }

    SendScreenViewLogEvents(
        mostrada = { LogEvent.LaboratoriesScreenViewMostrada() },
        creada = { LogEvent.LaboratoriesScreenViewCreada() }
    )

    // Reading container.value makes this composable recompose on each new view state; collection
    // pauses while the lifecycle is below STARTED.
    val container = model.viewState.collectAsStateWithLifecycle()
    val labListMap = container.value.labListMap

    // The shapes are built once per composition and shared by every row. Only the group's outer
    // corners are rounded, so stacked rows read as one card.
    val topShape = RoundedCornerShape(
        topStart = 10.dp, topEnd = 10.dp,
        bottomStart = 0.dp, bottomEnd = 0.dp
    )
    val bottomShape = RoundedCornerShape(
        topStart = 0.dp, topEnd = 0.dp,
        bottomStart = 10.dp, bottomEnd = 10.dp
    )
    val allBorder = RoundedCornerShape(
        topStart = 10.dp, topEnd = 10.dp,
        bottomStart = 10.dp, bottomEnd = 10.dp
    )

    Scaffold(
        containerColor = backgroundBaseALt2
    ) {
        Column(
            modifier = Modifier.padding(bottom = 16.dp)
        ) {
            SearchBar(
                Modifier.padding(16.dp),
                placeholder = stringResource(id = R.string.ID_1900_hint_buscador),
                // An empty search term reloads the full list
                onValueChange = { if (it.isEmpty()) model.getLabs() else model.filter(it) },
                true,
                true
            )

            BannerAdForMedicineIndexes("lab")

            LazyColumn {
                // Each letter adds a header item followed by its rows, in the map's iteration
                // order. Row keys come from data.id and must be unique across the whole
                // LazyColumn, not just within one letter.
                labListMap.forEach { (letter, fullList) ->
                    item {
                        LaboratorioLetter(letter = letter)
                    }

                    itemsIndexed(
                        items = labListMap[letter]!!,
                        key = { _, data -> data.id }) { index, rowData ->
                        LaboratoriosListItem(
                            fullList = fullList,
                            data = rowData,
                            topShape = topShape, bottomShape = bottomShape, allBorder = allBorder,
                            border = BorderStroke(width = 2.dp, color = colorBorderBase),
                            onclick = onclick
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun LabItemRow(
    item: NavIndex,
    isDrugPresentation: Boolean = false,
    onclick: (NavIndex) -> Unit = {}
) {
    // With the default isDrugPresentation = false, no icon box is drawn and the name gets 16dp
    // side padding. With true, the medicine icon appears and the padding drops to 8dp.
    // LaboratoriosListItem never passes this flag, so laboratory rows take the first layout.
    val isEven = !isDrugPresentation
    val leftRightPadding = if (isEven) 16.dp else 8.dp

    Row(
        modifier = Modifier
            .background(color = backgroundBaseALt)
            .clickable { onclick.invoke(item) }
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (!isEven) {
            Box(
                modifier = Modifier
                    .padding(start = 14.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(color = surfaceBlueLow)
                    .size(24.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(com.cymezo.ui.R.drawable.ic_medicamento),
                    contentDescription = "",
                    modifier = Modifier
                        .size(18.dp),
                    tint = colorPrimaryHigh
                )
            }
        }

        // weight(1f) gives the name all the width left over, which keeps the chevron pinned to the
        // row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 14.dp)
                .padding(horizontal = leftRightPadding)
        ) {
            val textColor = lightContentHigh
            Text(
                text = item.name,
                color = textColor,
                style = midS.titleSmall
            )
        }

        Icon(
            painter = painterResource(com.cymezo.ui.R.drawable.chevron_right),
            contentDescription = "",
            modifier = Modifier
                .padding(
                    start = 8.dp, end = 14.dp
                )
                .size(24.dp),
            tint = lightContentHigh
        )
    }
}

@Composable
fun LaboratorioLetter(letter: Char) {
    // Header for a letter group, with a larger top gap to separate it from the previous group's
    // card.
    Text(
        text = letter.toString(),
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, bottom = 8.dp),
        color = lightContentHigh,
        style = midS.titleSmall
    )
}

/**
 * One row of a letter's group: the first row takes topShape, the last bottomShape, a lone row
 * allBorder.
 */
@Composable
fun LaboratoriosListItem(
    fullList: List<NavIndex>,
    data: NavIndex,
    topShape: Shape,
    bottomShape: Shape,
    allBorder: Shape,
    border: BorderStroke,
    onclick: (NavIndex) -> Unit
) {
    // The position within the letter's list decides the corners. For a group of 3, index 0 gets
    // topShape, 1 gets RectangleShape and 2 gets bottomShape. The size == 1 case is checked first
    // because a lone row is both index 0 and lastIndex, and it needs all four corners rounded.
    val index = fullList.indexOf(data)
    val shape = when {
        fullList.size == 1 -> allBorder
        index == 0 -> topShape
        index == fullList.lastIndex -> bottomShape
        else -> RectangleShape
    }
    // Padding comes before the clip, so the 16dp side margin stays outside the card. Clip and
    // border then use the same shape, so the row background and the 2dp border follow the same
    // rounded corners.
    Box(modifier = Modifier.padding(horizontal = 16.dp).clip(shape).border(border, shape)) {
        LabItemRow(item = data, onclick = onclick)
    }
}
