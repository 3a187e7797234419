/*
 * Holds the chosen theme mode as observable state, loaded from LightModeSettings when created and
 * written back on each change. Every mode change is also pushed to AppCompat as the default night
 * mode. The mode is resolved to a dark-or-light answer, which the helpers below apply to HTML
 * text, to a WebView's localStorage and to URLs.
 */
package com.fendalor.uicomponents.theme_compose

import android.content.Context
import android.content.res.Resources
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class ThemeViewModel(private val context: Context): ViewModel() {

    data class ThemeViewModelState(
        val themeMode: LightModeSettings.Value = LightModeSettings.Value.SYSTEM,
    )

    private val _uiState = MutableStateFlow(ThemeViewModelState())
    val uiState: StateFlow<ThemeViewModelState> = _uiState.asStateFlow()

    /**
     * Until this runs the state holds the SYSTEM default. The stored mode replaces it inside the
     * constructor, before any collector can see the instance.
     */
    init {
        val themeMode = LightModeSettings.get(context)
        _uiState.update { it.copy(themeMode = themeMode) }
        setAppCompatNightMode(themeMode)
    }

    /**
     * State is updated first so collectors recompose, then the mode is stored and handed to
     * AppCompat.
     */
    fun setThemeMode(themeMode: LightModeSettings.Value) {
        _uiState.update { it.copy(themeMode = themeMode) }
        LightModeSettings.set(context, themeMode)
        setAppCompatNightMode(themeMode)
    }

    private fun setAppCompatNightMode(themeMode: LightModeSettings.Value) {
        val nightMode = when (themeMode) {
            LightModeSettings.Value.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            LightModeSettings.Value.DARK -> AppCompatDelegate.MODE_NIGHT_YES
            LightModeSettings.Value.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
        // This default applies to every AppCompat activity in the process, not only the current
        // one.
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    fun isSystemInDarkMode(): Boolean {
        return isSystemInDarkMode(_uiState.value.themeMode)
    }

    fun isSystemInDarkMode(themeMode: LightModeSettings.Value): Boolean {
        return when (themeMode) {
            LightModeSettings.Value.LIGHT -> false
            LightModeSettings.Value.DARK -> true
            LightModeSettings.Value.SYSTEM -> {
                // Resources.getSystem() gives the device configuration, which the app-level night
                // mode set above does not change, so SYSTEM still follows the device.
                val currentNightMode = Resources.getSystem().configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
                return currentNightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES
            }
        }
    }

    /**
     * In light mode the input is returned unchanged.
     */
    fun getUpdatedHtml(html: String): String {
        var finalHtml = html
        if (isSystemInDarkMode()) {
            // Each match is case-insensitive and allows spaces around the colon. The color
            // patterns skip the tail of "background-color", so "background-color: #161E49"
            // stays as it is.
            finalHtml = finalHtml.replace(Regex("background-color\\s*:\\s*#ffffff", RegexOption.IGNORE_CASE), "background-color: #1F2328")
            // The lookbehind also leaves other hyphenated properties such as border-color
            // untouched.
            finalHtml = finalHtml.replace(Regex("(?<![-\\w])color\\s*:\\s*#161E49", RegexOption.IGNORE_CASE), "color: #B6C2CF")
            finalHtml = finalHtml.replace(Regex("(?<![-\\w])color\\s*:\\s*#4340FC", RegexOption.IGNORE_CASE), "color: #0C86DF")
        }
        return finalHtml
    }

    private fun getThemeString(): String {
        return if (isSystemInDarkMode()) "dark" else "light"
    }

    fun applyThemeToWebView(webView: WebView) {
        webView.evaluateJavascript(
            "window.localStorage.setItem('theme','${getThemeString()}');",
            {}
        )
    }

    fun appendThemeToUrl(url: String): String {
        val theme = getThemeString()
        // For example, "/page" becomes "/page?theme=dark" and "/page?a=1" becomes
        // "/page?a=1&theme=dark".
        val separator = if (url.contains("?")) "&" else "?"
        return "$url${separator}theme=$theme"
    }
}
