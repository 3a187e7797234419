/*
 * Draws the header row of the tools list. The title sits on the left and takes the width that is
 * left over. Outside the favorites list, a smaller link in the primary color sits at the right end
 * and calls seeCategories when tapped.
 */
package com.cymezo.android.apps.id2.ui.tools

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.share.TitleSection
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.midS

/**
 * Encapsulates the content for a "title row" item: the list title and,
 * outside the favorites list, a link to see the categories.
 */
internal class TitleRowItemContent(
    private val title: String,
    private val isFavoritesList: Boolean,
    private val seeCategories: () -> Unit
) {
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
      // Because of weight(1f), the title takes all the width the link leaves free, which pushes
      // the link to the end even though the row uses Arrangement.Start.
      TitleSection(
          modifier = Modifier.weight(1f),
          text = title,
      )
      // In the favorites list no link is drawn, so the title spans the full padded width.
      if(!isFavoritesList) {
        TitleSection(
            text = stringResource(id = R.string.ID_5400_calculadora_see_category),
            color = colorPrimaryHigh,
            onClick = {
              seeCategories()
            },
            style = midS.titleSmall,
        )
      }
    }
  }
}
