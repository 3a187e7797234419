/*
 * Stores the theme choice as an enum name string under "selected_theme" in the private
 * "theme_settings" SharedPreferences file and reads it back. get and set share that file and key.
 * The change listener re-reads the value through get and hands back a function that removes it.
 */
package com.fendalor.uicomponents.theme_compose

import android.content.Context
import android.content.SharedPreferences

class LightModeSettings private constructor() {
    /**
     * Storage uses the enum name, such as "DARK", and not key, so key and displayedName play no
     * part in saving.
     */
    enum class Value(val key: String, val displayedName: String) {
        LIGHT("light", "Claro"),
        DARK("dark", "Oscuro"),
        SYSTEM("system", "Sistema")
    }

    companion object {
        /**
         * This string must match a constant name exactly because it goes through valueOf.
         */
        private const val DEFAULT_THEME = "SYSTEM"

        fun get(context: Context): Value {
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)
            val themeName = sharedPref.getString("selected_theme", null)

            // valueOf is case-sensitive, so a stored "dark" or an unknown string throws and falls
            // back to SYSTEM. A missing value gives DEFAULT_THEME, which is also SYSTEM.
            return try {
                Value.valueOf(themeName ?: DEFAULT_THEME)
            } catch (e: IllegalArgumentException) {
                Value.SYSTEM
            }
        }

        fun set(context: Context, newVal: Value) {
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)
            val editor = sharedPref.edit()
            editor.putString("selected_theme", newVal.name)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a get right after this already sees newVal.
            editor.apply()
        }

        fun registerThemeChangeListener(
            context: Context,
            listener: (Value) -> Unit
        ): (() -> Unit) {
            val sharedPref: SharedPreferences =
                context.getSharedPreferences("theme_settings", Context.MODE_PRIVATE)
            val preferenceChangeListener =
                SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                    if (key == "selected_theme") {
                        listener(get(context))
                    }
                }
            // SharedPreferences does not keep a strong reference to its listeners, but the
            // returned lambda captures this one, so holding the lambda keeps it alive.
            sharedPref.registerOnSharedPreferenceChangeListener(preferenceChangeListener)
            val unregisterChangeListener = {
                sharedPref.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener)
            }

            // Callers must invoke this to stop callbacks; until then the listener stays
            // registered.
            return unregisterChangeListener
        }
    }
}
