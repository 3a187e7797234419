/*
 * Keeps a banner's loading flags, measured size and last request inputs as Compose snapshot state,
 * so any composable reading a field recomposes when it is reassigned.
 */
package com.cymezo.core.fendalor.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.cymezo.core.fendalor.model.entities.ads.Banner

class BannerAdState {
        var banner: Banner? by mutableStateOf(null)
        var isLoading: Boolean by mutableStateOf(true)
        var hasLoadedBefore: Boolean by mutableStateOf(false)
        var height: Float by mutableFloatStateOf(0f)
        var width: Float? by mutableStateOf(null)
        var availableWidthPx: Float by mutableFloatStateOf(0f)
        var lastKeysAndValues: Map<String, String>? by mutableStateOf(null)
        var lastZoneName: String? by mutableStateOf(null)
    }

/**
 * Without keys, remember creates one BannerAdState for this call site and keeps it until the call
 * leaves the composition.
 */
@Composable
fun rememberBannerAdState(): BannerAdState = remember { BannerAdState() }
