/*
 * Stores one app-wide setting, whether push notifications are on, in a private SharedPreferences
 * file that is opened lazily on first use; the flag reads true until it is set.
 */
package com.cymezo.core.fendalor.data.preference

import android.content.Context
import android.content.SharedPreferences

class AppPreference(val context: Context) {

    val myPrefsApp: SharedPreferences by lazy {
        context.getSharedPreferences(
            "appPreferences",
            Context.MODE_PRIVATE
        )
    }

    fun isPushEnabled(): Boolean = myPrefsApp.getBoolean("pushNotif", true)
    fun setPushEnabled(enabled: Boolean) {
        with(myPrefsApp.edit()) {
            putBoolean("pushNotif", enabled)
            apply()
        }
    }
}
