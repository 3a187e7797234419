/*
 * Turns a theme choice into a dark-mode flag: DARK and LIGHT map directly, and SYSTEM checks the
 * device's night-mode bits.
 */
package com.fendalor.uicomponents.theme_compose

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.content.res.Resources

class ThemeHelper private constructor() {
    companion object {
        fun isSystemInDarkMode(themeMode: LightModeSettings.Value): Boolean {
            return when (themeMode) {
                LightModeSettings.Value.SYSTEM -> {
                    // Resources.getSystem gives the system-wide configuration, not one tied to an
                    // app context.
                    val config = Resources.getSystem().configuration
                    // The mask keeps only the night bits, so NO or UNDEFINED both give false.
                    config.uiMode and UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES
                }
                LightModeSettings.Value.DARK -> true
                LightModeSettings.Value.LIGHT -> false
            }
        }
    }
}
