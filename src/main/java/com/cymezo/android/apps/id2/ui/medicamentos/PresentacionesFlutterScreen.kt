/*
 * Shows a product's presentations page by embedding a Flutter view through FlutterBridge, using a
 * route built from the product id and a numeric type code. While a remembered flag is set, a local
 * skeleton placeholder is drawn instead of the Flutter view. When the Flutter engine reports
 * ready, the caller is asked through onComposing to hide the toolbar and bottom navigation.
 */
package com.cymezo.android.apps.id2.ui.medicamentos

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import com.cymezo.android.apps.id2.ui.FlutterBridge
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.GenericToolbar
import com.fendalor.uicomponents.theme_compose.backgroundBase
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

@Composable
fun PresentacionesFlutterScreen(
    productId: Int,
    type: Int,
    onComposing: (AppState) -> Unit,
    navController: NavController,
) {
    val context = LocalContext.current

    // Kept with remember so the choice between skeleton and Flutter content survives
    // recomposition. It starts false, so the Flutter view is shown first.
    val isScreenBeingDestroyed = remember { mutableStateOf(false) }

    // Maps the type code to a route segment, and any code other than 0, 1 or 8 becomes "unknown".
    // For example, type 1 with productId 42 gives /products/drug/42/epigraphs/presentations.
    val typePath = when (type) {
        0 -> "active-ingredient"
        1 -> "drug"
        8 -> "combination"
        else -> "unknown"
    }

    BackHandler(enabled = false) {
        kotlinx.coroutines.GlobalScope.launch {
            isScreenBeingDestroyed.value = true
            // Esperar a que la UI se repinte
            awaitFrame()
            GlobalScope.launch(Dispatchers.Main) {
                navController.popBackStack()
            }
        }
    }

    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        containerColor = backgroundBaseALt2,
    ) { padding ->
        if (isScreenBeingDestroyed.value) {
            ProductSheetSkeleton()
        } else {
            // onComposing is called from onEngineReady rather than during composition, so the
            // request to hide the toolbar and bottom bar is sent only once the engine is up.
            FlutterBridge.singleton.Composable(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                context = context,
                route = "/products/$typePath/$productId/epigraphs/presentations",
                mode = "fullscreen",
                onEngineReady = {
                    onComposing(AppState(showToolbar = false, showBottomNav = false))
                },
            )
        }
    }

}

/**
 * Placeholder with a back toolbar above three empty bands weighted 0.6, 1 and 2. They split the
 * remaining height in about 17%, 28% and 56% (0.6/3.6, 1/3.6, 2/3.6) and alternate two background
 * colors.
 */
@Composable
private fun ProductSheetSkeleton() {
    Column {
        GenericToolbar(AppState(showBack = true)) {}
        Row(
            modifier = Modifier
                .background(backgroundBaseALt)
                .fillMaxSize()
                .weight(0.6f), verticalAlignment = Alignment.Top
        ) {
        }
        Row(
            modifier = Modifier
                .background(backgroundBase)
                .fillMaxSize()
                .weight(1f), verticalAlignment = Alignment.Top
        ) {
        }
        Row(
            modifier = Modifier
                .background(backgroundBaseALt)
                .fillMaxSize()
                .weight(2f), verticalAlignment = Alignment.Top
        ) {
        }
    }
}
