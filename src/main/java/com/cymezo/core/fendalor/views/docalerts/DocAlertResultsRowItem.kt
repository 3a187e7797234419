/*
 * Renders the header row above the alert results. The label includes the result count only when a
 * non-zero tab is selected and a filter or search text is active. On tab 1, a "Limpiar" action
 * resets the view model's filter and empties the text held in inputText. Writing through
 * inputText.element changes any text field that reads that same state.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import com.cymezo.core.fendalor.R
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.midAlt
import com.fendalor.uicomponents.theme_compose.midS
import kotlin.jvm.internal.Ref

internal class DocAlertResultsRowItem(
    private val state: State<DocAlertsViewState>,
    private val viewModel: DocAlertViewModel,
    private val inputText: Ref.ObjectRef<MutableState<String>>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {

        // Example: tabSelected 1 with searchText "x" and 3 docAlerts gives the count string with
        // 3. Tab 0 always gets the plain label, even while a filter is set.
        val text =
            if (state.value.tabSelected != 0 && (state.value.filter.isNotEmpty() || state.value.searchText.isNotEmpty()))
                stringResource(R.string.ID_5400_all_results_counts, state.value.docAlerts.size)
            else stringResource(R.string.ID_5400_all_results)
        Row(
            modifier = Modifier, horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(), style = midAlt.titleSmall.copy(color = contentMid)
            )
            // Only tab 1 offers the clear action, while the count label applies to any non-zero
            // tab. resetFilter goes to the view model, and the visible field text is emptied
            // separately through inputText.
            if (state.value.tabSelected == 1 && (state.value.searchText.isNotEmpty() || state.value.filter.isNotEmpty())) Text(
                text = "Limpiar",
                modifier = Modifier
                    .padding(end = 4.dp)
                    .wrapContentWidth(Alignment.End)
                    .clickable(onClick = {
                        viewModel.resetFilter()
                        inputText.element.value = ""
                    }),
                color = colorPrimaryHigh,
                style = midS.titleSmall
            )
        }
        Spacer(modifier = Modifier.height(10.dp))
    }
}
