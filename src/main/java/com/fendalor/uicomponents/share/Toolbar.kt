/*
 * Builds a Material 3 top app bar from the shared AppState, which supplies the title, whether a
 * back arrow shows and an optional action slot. GenericToolbar places NavIcons and Actions into
 * the bar's slots, while MeasuredBox separately reports its content's size.
 */
package com.fendalor.uicomponents.share

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midM

@Composable
fun Actions(actions: (@Composable RowScope.() -> Unit)?, rowScope: RowScope) {
    // A null actions lambda emits nothing; otherwise it runs on the bar's RowScope, so row
    // modifiers apply.
    actions?.invoke(rowScope)
}

@Composable
fun NavIcons(appState: AppState, onBack: () -> Unit) {
    // The back button appears only while showBack is true.
    if (appState.showBack) {
        IconButton(onClick = { onBack() }) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null
            )
        }
    }
}

@Composable
fun MeasuredBox(
    onSizeChanged: (IntSize) -> Unit,
    content: @Composable () -> Unit
) {
    // onSizeChanged fires on every global placement, so callers may get the same size repeatedly.
    Box(
        modifier = Modifier.onGloballyPositioned { coords ->
            onSizeChanged(coords.size)
        }
    ) {
        content()
    }
}

// Generic Toolbar
@Composable
fun GenericToolbar(
    appState: AppState,
    onBack: () -> Unit
) {
    // Only the container colour is overridden; other colours keep Material defaults.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundBaseALt)
    TopAppBar(
        title = {
            Text(
                text = appState.toolbarTile,
                style = midM.titleSmall.copy(
                    color = lightContentHigh
                )
            )
        },
        navigationIcon = {
            NavIcons(appState, onBack)
        },
        actions = {
            Actions(appState.actions, this)
        },
        colors = topAppBarColors
    )
}
