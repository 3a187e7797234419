package com.fendalor.uicomponents.share

import androidx.compose.material3.RippleConfiguration

/**
 * Provided as LocalRippleConfiguration: with no configuration, Material components draw no ripple.
 */
val ClearRippleTheme: RippleConfiguration? = null
