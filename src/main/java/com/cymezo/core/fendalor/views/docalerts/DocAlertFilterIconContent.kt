/*
 * Draws a clickable filter icon that sets the caller's showFilter flag to true. It overlays a dot
 * in the top-end corner whenever the view state's filter is not empty. The caller owns the flag
 * and decides what setting it does.
 */
package com.cymezo.core.fendalor.views.docalerts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.cymezo.ui.R
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid

internal class DocAlertFilterIconContent(
    private val showFilter: MutableState<Boolean>,
    private val state: State<DocAlertsViewState>,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_filter),
                contentDescription = "",
                modifier = Modifier.clickable(onClick = {
                    showFilter.value = true
                }),
                tint = contentMid
            )
            // Reading state.value here makes the dot appear and disappear as the filter changes.
            // An empty filter shows only the plain icon.
            if (state.value.filter.isNotEmpty()) Icon(
                painter = painterResource(R.drawable.dot),
                contentDescription = "",
                modifier = Modifier.align(Alignment.TopEnd),
                tint = colorPrimaryHigh
            )
        }
    }
}
