/*
 * Makes the system status and navigation bars transparent and sets whether their icons are drawn
 * dark or light for the hosting Activity. The composable resolves the Activity from the
 * composition context and applies both helpers inside a SideEffect after each successful
 * recomposition. The flag reads inverted: true clears the light-bars appearance, which gives light
 * icons.
 */
package com.fendalor.uicomponents.theme_compose

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowInsetsController

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowInsetsControllerCompat

import io.sentry.android.core.SentryLogcatAdapter

@Composable
fun UpdateStatusAndNavigationBarColors(shouldSetLightStatusBar: Boolean) {
    val context = LocalContext.current
    val view = LocalView.current

    // If the context is not an Activity, for example a ContextWrapper, the error is logged and the
    // composable returns before registering the SideEffect, so the bars stay unchanged.
    val activity = context as? Activity ?: run {
        SentryLogcatAdapter.e("UpdateStatusAndNavigationBarColors", "Activity not found. Received: $context")
        return
    }

    SideEffect {
        updateNavigationBarAppearance(activity, shouldSetLightStatusBar, view)
        updateStatusBarAppearance(activity, shouldSetLightStatusBar)
    }
}

private fun updateNavigationBarAppearance(
    activity: Activity,
    shouldSetLightNavigationBar: Boolean,
    view: View
) {
    activity.window.navigationBarColor = Color.Transparent.toArgb()
    WindowInsetsControllerCompat(activity.window, view).apply {
        isAppearanceLightNavigationBars = !shouldSetLightNavigationBar
    }
}

private fun updateStatusBarAppearance(
    activity: Activity,
    shouldSetLightStatusBar: Boolean
) {
    val window = activity.window
    window.statusBarColor = Color.Transparent.toArgb()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The mask limits the change to the light-status-bar bit: the value 0 clears it and the
        // flag value sets it.
        window.insetsController?.setSystemBarsAppearance(
            if (shouldSetLightStatusBar) 0 else WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
            WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    } else {
        val systemUiVisibility = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility =
            if (shouldSetLightStatusBar)
                systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            else
                systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
