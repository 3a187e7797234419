/*
 * Draws the header row above the challenge list. With no active filter it shows a plain
 * all-results label. Otherwise it shows a label that includes the number of loaded retos, plus a
 * "Limpiar" link that resets the view model's filter and clears the search text held by the
 * caller. A fixed 10 dp spacer follows the row.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midS


@Composable
internal fun LazyItemScope.RetosItemHeader(
    state: State<RetosViewState>,
    model: RetoViewModel,
    inputText: MutableState<String>
) {
  // A filter counts as active when the especialidad list is non-empty or filterIdVinculante is not
  // 0. For example, an empty list with id 0 shows the plain label, while one selected especialidad
  // and 7 retos shows the label with count 7.
  val headerText =
      if (state.value.filter.isEmpty() && state.value.filterIdVinculante == 0) {
        stringResource(id = R.string.ID_5400_all_results)
      } else {
        stringResource(id = R.string.ID_5400_all_results_counts, state.value.retos.size)
      }
  Row(verticalAlignment = Alignment.Top) {
    Text(
        text = headerText,
        modifier = Modifier.weight(1f).fillMaxWidth(),
        style = midAlt.titleSmall.copy(color = contentMid))
    // Uses the same active-filter test as the label, so the link appears only when the count label
    // does.
    if (state.value.filter.isNotEmpty() ||
        state.value.filterIdVinculante != 0) {
      Text(
          text = "Limpiar",
          Modifier
              .padding(end = 4.dp)
              .wrapContentWidth(Alignment.End)
              .clickable {
                // The filter and the shared inputText are both reset, so the search field does not
                // keep old text after the filter is cleared.
                model.resetFilter()
                inputText.value = ""
              },
          color = colorPrimaryHigh,
          style = midS.titleSmall)
    }
  }
  Spacer(modifier = Modifier.height(10.dp))
}
