/*
 * Keeps a chosen test banner format in "versionPrefs" under "bannerAdsForcedContent", stored as
 * the enum constant's name. get maps the name back and defaults to Normal.
 */
package com.cymezo.core.fendalor.common.settings

import android.content.Context

/**
 * Setting que permite forzar el contenido de los banners de anuncios con formatos de prueba.
 * El valor se guarda hasta que se cambie.
 */
class SettingBannerAdsForcedContent
{
    // The stored value is the constant name, not displayedName. Renaming a constant makes saved
    // choices fall back to Normal, while editing displayedName does not.
    enum class Value(val displayedName:String)
    {
        Normal(displayedName = "Normal (adserver)"),
        NoAd(displayedName = "Sin anuncios"),
        Image640x100(displayedName = "640x100 (banner típico)"),
        Image640x200(displayedName = "640x200 (banner típico, x2 alto)"),
        Image640x300(displayedName = "640x300 (banner típico, x3 alto)"),
        Image728x90(displayedName = "728x90 (banner típico, ligeramente menos alto)"),
        Image250x250(displayedName = "250x250 (cuadrado)"),
        Image1200x750(displayedName = "1200x750 (banner welcome screen)"),
        HtmlVideo16x9(displayedName = "HTML Video 16:9"),
        Html640x100(displayedName = "HTML 640x100"),
        Html1200x750(displayedName = "HTML 1200x750"),
        Html1280x800(displayedName = "HTML 1280x800"),
        Gif640x100(displayedName = "GIF 640x100"),
    }

    companion object
    {
        fun get(context: Context): Value
        {
            val versionPrefsValue = context.getSharedPreferences(
                "versionPrefs",
                Context.MODE_PRIVATE
            ).getString("bannerAdsForcedContent", null)
            return try
            {
                // A missing key gives null, which becomes "". valueOf then throws
                // IllegalArgumentException, as it does for any stale name, and the catch returns
                // Normal.
                Value.valueOf(versionPrefsValue ?: "")
            }
            catch (e: IllegalArgumentException)
            {
                Value.Normal
            }
        }

        fun set(context: Context, newVal: Value)
        {
            context.getSharedPreferences(
                "versionPrefs",
                Context.MODE_PRIVATE
            )
                .edit()
                .putString("bannerAdsForcedContent", newVal.name)
                .apply()
        }
    }
}
