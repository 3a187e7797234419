/*
 * Renders one tool row of the lazy list in a bordered box. The border's shape is chosen from the
 * row's index and the size of list. The row's favorite toggle and click are wired to handlers that
 * log the change or pass the list origin on. items supplies the row's data, while only the size of
 * list affects the border and the divider.
 */
package com.cymezo.android.apps.id2.ui.tools

import android.content.Context

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.share.generateItemBorder
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.colorBorderBase

/**
 * Encapsulates the content for a "tool item": the bordered tool row and,
 * after the first item, a divider.
 */
class ToolItemContent(
        private val items: List<CalculadoraUiItem>,
        private val list: List<CalculadoraUiItem>,
        private val viewModel: CalculadorasViewModel,
        private val isFavoritesList: Boolean,
        private val context: Context,
        private val onDetail: (Int, LogEvent.CalculatorOpenedScreenViewCreada.Origin) -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope, index: Int) {
    // index must be a valid position in items, or this lookup throws.
    val item = items[index]
    Box(
        modifier = scope.generateItemBorder(
            list.size,
            index,
            backgroundBaseALt,
            backgroundBaseALt,
        ),
        contentAlignment = Alignment.TopStart,
    ) {
      // remember keeps one handler instance across recompositions and rebuilds it only when one of
      // its keys changes, so CalculadoraItem receives the same callback object each time.
      val onFavToggle = remember(viewModel, isFavoritesList, context) {
        FavoriteToggleHandler(
            viewModel,
            isFavoritesList,
            context
        )
      }
      val onClickItem = remember(onDetail, isFavoritesList) {
        ToolClickHandler(
            onDetail,
            isFavoritesList
        )
      }
      CalculadoraItem(
          item = item,
          onFavoriteChange = onFavToggle,
          onClick = onClickItem,
      )
      // Every row except index 0 gets a divider in its box; for example, with 3 rows, indices 1
      // and 2 get one and index 0 does not.
      if ((index < list.size) && (index > 0)) {
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            thickness = 1.dp,
            color = colorBorderBase,
        )
      }
    }
  }
}
