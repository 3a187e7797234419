/*
 * Shows a challenge image full-screen with zoom, over the base background color. On first
 * composition it sends the host an AppState with no logo, hidden bars, no menu, no actions and a
 * title from resources, and then asks the view model to load the challenge by id. The screen
 * watches the view model's state in a lifecycle-aware way and draws the image only once a
 * challenge is present, so the box stays empty until loading fills it.
 */
package com.cymezo.android.apps.id2.ui.reto

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import org.koin.androidx.compose.koinViewModel

@Composable
fun ChallengeImageZoomScreen(
    challengeId: Int,
    onComposing: (AppState) -> Unit = {},
    retoViewModel: RetoDetailViewModel = koinViewModel(),
){
    val uiState = retoViewModel.viewState.collectAsStateWithLifecycle()
    val challenge = uiState.value.challenge

    // Keyed on Unit, so it runs once when the screen enters composition and not on each
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        val title = StringUtils.getString(R.string.ID_3600_titulo_controller)
        onComposing.invoke(
            AppState(
                showLogo = false,
                toolbarTile = title,
                hideBars = true,
                showToolbarMenu = false,
                actions = ComposableSingletonsChallengeImageZoomScreen.noActions
            )
        )
        retoViewModel.getChallengeById(challengeId)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundBaseALt),
        contentAlignment = Alignment.Center
    ){
        challenge?.let {
            // A null imageURL is passed to ZoomableImage as an empty string.
            ZoomableImage(
                model = it.imageURL ?: "",
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
