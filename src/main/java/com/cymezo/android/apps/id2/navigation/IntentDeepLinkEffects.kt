/*
 * Turns intents that carry a "link" string extra, with an optional "title", into
 * NavigationHelper.linkResolution calls. IntentLinkOpenInitialEffect handles the activity's launch
 * intent once. IntentLinkListenerEffect handles each later intent while it stays in composition.
 * Both cast the composition context to ComponentActivity, so they must run inside one.
 */
package com.cymezo.android.apps.id2.navigation

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.util.Consumer
import androidx.navigation.NavController

/**
 * Intents without a "link" extra are ignored, and a missing title is passed on as null.
 */
private fun getListener(navigationHelper: NavigationHelper) = Consumer<Intent> { intent ->
    val link = intent.getStringExtra("link")
    val title = intent.getStringExtra("title")
    link?.let {
        navigationHelper.linkResolution(it, title)
    }
}

@Composable
fun IntentLinkOpenInitialEffect(navController: NavController) {
    val context = LocalContext.current
    val navigationHelper = remember { NavigationHelper(context, navController) }
    // Saved across recreation so the launch intent's link is only handled once
    var isProcessing by rememberSaveable { mutableStateOf(false) }

    // A new navController restarts this effect, but the saved flag keeps the launch intent from
    // being handled twice.
    LaunchedEffect(navController) {
        if (!isProcessing) {
            isProcessing = true
            val listener = getListener(navigationHelper)
            listener.accept((context as ComponentActivity).intent)
        }
    }
}

@Composable
fun IntentLinkListenerEffect(navController: NavController) {
    val context = LocalContext.current
    // Keyed on context and navController, so a change to either builds a fresh helper.
    val navigationHelper = remember(context, navController) { NavigationHelper(context, navController) }

    DisposableEffect(navController) {
        val listener = getListener(navigationHelper)
        val componentActivity = context as ComponentActivity
        // The same listener instance is removed in onDispose, which stops a stale listener from
        // surviving a navController change.
        componentActivity.addOnNewIntentListener(listener)

        onDispose {
            componentActivity.removeOnNewIntentListener(listener)
        }
    }
}
