package com.cymezo.core.fendalor.views.docalerts

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.cymezo.core.fendalor.common.utils.Utils

internal class DocAlertTabsItem(
    private val viewModel: DocAlertViewModel,
    private val context: Context,
    private val state: State<DocAlertsViewState>,
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        TabItems(
            { index ->
                viewModel.updateTabSelected(index)
                // Index 0 reloads the user's own alerts with the Utils.isFendalorPediatrico result.
                // Every other index loads all alerts, so any added tab would also reach
                // getAllDocAlert.
                if (index == 0) viewModel.getMyDocAlertFlow(
                    Utils.isFendalorPediatrico(
                        context
                    )
                )
                else viewModel.getAllDocAlert()
            }, state.value.tabSelected
        )
    }
}
