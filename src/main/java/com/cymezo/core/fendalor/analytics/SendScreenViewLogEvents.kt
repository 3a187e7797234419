/*
 * Logs screen analytics once the composable enters composition: the creada event at most once,
 * since the saved flag survives recreation, and the mostrada event each time the effect starts.
 */
package com.cymezo.core.fendalor.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext

import com.cymezo.core.fendalor.analytics.model.LogEvent

@Composable
fun SendScreenViewLogEvents(
    mostrada: (() -> LogEvent?)?,
    creada: (() -> LogEvent?)?
) {
    val context = LocalContext.current
    var calledOnce by rememberSaveable { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        if (!calledOnce) {
            // The flag is set only when creada is non-null, and before it runs.
            creada?.let { calledOnce = true; it()?.let { event -> AnalyticsTracks(context).logEvent(event) } }
        }

        mostrada?.let { it()?.let { event -> AnalyticsTracks(context).logEvent(event) } }
    }
}
