/*
 * Draws the bottom home menu only when a theme is available, wiring its scroll-to-top callback to
 * the view model.
 */
package com.cymezo.android.apps.id2.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import com.fendalor.uicomponents.AppEventAction
import com.fendalor.uicomponents.home.BottomHomeMenu

internal class HomeScreenAnimatedContent(
    private val navController: NavHostController,
    private val viewmodel: HomeViewModel
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        isThemeAvailable: Boolean
    ) {
        if (isThemeAvailable) {
            // Remembered per view model so recomposition passes the same lambda; the string
            // argument is ignored and every call sends SCROLL_TO_TOP.
            val scrollTopEvent: (String) -> Unit = remember(viewmodel) {
                {
                    viewmodel.triggerAppEvent(AppEventAction.SCROLL_TO_TOP)
                }
            }
            BottomHomeMenu(
                navController = navController,
                scrollTopEvent = scrollTopEvent
            )
        }

    }

}
