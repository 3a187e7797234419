/*
 * Renders a list of search entries under a header. SearchSection puts a TopSearch header and one
 * SearchItemRow per SearchItem into a single LazyColumn, so the header scrolls along with the
 * rows. Each row reads its text, icon and callbacks from its own SearchItem and reports clicks
 * back by item id. The "Limpiar" action in the header is only offered when the title is exactly
 * "Búsquedas recientes". With the default title, "Búsquedas", no clear action appears.
 */
package com.fendalor.uicomponents.search

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.cymezo.ui.R
import com.fendalor.uicomponents.share.BoxWithIcon
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midS
import com.fendalor.uicomponents.theme_compose.midXs

@Composable
fun SearchSection(
    title: String = "Búsquedas",
    items: List<SearchItem> = listOf(
        SearchItem(
            id = 0,
            displayText = "Miguel",
            keyWordsText = "TEst1",
            isHistoricItem = true,
            showKeyWordsText = 1,
            icon = R.drawable.ic_especialidad
        ),
        SearchItem(
            id = 1,
            displayText = "Miguel 2",
            keyWordsText = "",
            isHistoricItem = false,
            showKeyWordsText = 0,
            icon = R.drawable.ic_especialidad
        ),
        SearchItem(
            id = 2,
            displayText = "Miguel 3",
            keyWordsText = "Test2",
            isHistoricItem = true,
            showKeyWordsText = 1,
            icon = R.drawable.ic_especialidad
        )
    ),
    onRemoveAllItems: () -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list renders nothing at all, not even the header, because TopSearch sits inside
        // this branch.
        if (items.isNotEmpty()) {
            LazyColumn(modifier = Modifier.fillMaxWidth()) {

                // The header is an unkeyed lazy item placed before the rows, so it scrolls away
                // with them instead of staying pinned.
                item {
                    TopSearch(
                        title = title,
                        items = items,
                        onRemoveAllItems = onRemoveAllItems
                    )
                }

                // Lazy keys must be unique within the list, so two items with the same id break
                // the list. The id is prefixed with "A" and "D", so id 2 becomes key "AD2".
                itemsIndexed(
                    items,
                    key = { _, searchItem ->
                        "A" + "D" + searchItem.id
                    }) { _, item ->

                    SearchItemRow(
                        item = item
                    )
                }
            }
        }
    }
}

@Composable
fun TopSearch(
    modifier: Modifier = Modifier,
    title: String,
    items: List<SearchItem>,
    onRemoveAllItems: () -> Unit
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The same inset is used as start padding on the title and as end padding on the clear
        // action, so both texts sit equally far from the row edges.
        val padding = 4.dp

        // Both texts take weight 1f, so each gets half the row. wrapContentWidth then pushes the
        // title to the left of its half and the clear action to the right of its half.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = padding)
                .wrapContentWidth(Alignment.Start),
            text = title,
            color = contentMid,
            style = midAlt.titleSmall,
        )

        // The clear action is offered only for a non-empty list with this exact title. Any other
        // title, including the default "Búsquedas", hides it, and onRemoveAllItems is then never
        // reachable from here.
        if (items.isNotEmpty() && title == "Búsquedas recientes") {

            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = padding)
                    .wrapContentWidth(Alignment.End)
                    .clickable { onRemoveAllItems.invoke() },
                text = "Limpiar",
                color = colorPrimaryHigh,
                style = midS.titleSmall
            )
        }
    }
}

@Composable
fun SearchItemRow(
    item: SearchItem = SearchItem(
        id = 0,
        displayText = "Miguel",
        keyWordsText = "TEst",
        isHistoricItem = true,
        icon = R.drawable.ic_especialidad
    )
) {

    // Sets the default text style for the row, so the display text uses midS.titleSmall while the
    // keyword text overrides it with midXs.
    ProvideTextStyle(value = midS.titleSmall) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { item.onCLick(item.id) },
            verticalAlignment = Alignment.Top,
        ) {

            val rowPadding = 10.dp

            Row(
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = rowPadding
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                // A zero or negative icon value skips the icon box, so painterResource is only
                // ever called with a positive id.
                if (item.icon > 0) {

                    BoxWithIcon(
                        modifier = Modifier.padding(end = rowPadding),
                        iconPainter = painterResource(id = item.icon)
                    )
                }

                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // displayText must be non-null here, because the !! throws on null.
                    Text(
                        text = item.displayText!!,
                        color = lightContentHigh
                    )

                    // Only the value 1 shows the keywords, and any other value hides them. In the
                    // defaults, "TEst1" is shown for id 0, while id 1 has 0 and shows nothing.
                    // keyWordsText only needs to be non-null when it is shown.
                    if (item.showKeyWordsText == 1) {
                        Text(
                            text = item.keyWordsText!!,
                            color = contentMid,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = false,
                            maxLines = 1,
                            style = midXs.titleSmall
                        )
                    }
                }
                // Historic rows get a cross icon with its own click handler, which takes the tap
                // instead of the row's click. Other rows get a chevron with no handler, so taps on
                // it reach the row's onCLick.
                if (item.isHistoricItem) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_cross),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable {
                                // Passes the row's id to the item's remove callback.
                                item.onRemoveItemClick(item.id)
                            }
                            .size(18.dp),
                        tint = lightContentHigh
                    )
                } else {
                    Icon(
                        painter = painterResource(id = R.drawable.chevron_right),
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp),
                        tint = lightContentHigh
                    )
                }
            }
        }
    }
}
