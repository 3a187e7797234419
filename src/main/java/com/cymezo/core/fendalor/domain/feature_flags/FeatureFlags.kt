/*
 * Caches three boolean feature flags in private SharedPreferences and hands them to callers.
 * initialize must run first to open the preferences file. Until then, every getter returns false
 * and writes are dropped. fetch reads the flags map from the Voyager user response on the IO
 * dispatcher and stores each flag through saveBoolValue, so later getter calls see the new values.
 * Each getter returns the stored value only when Utils.isFendalor(context) is true, and false
 * otherwise.
 */
package com.cymezo.core.fendalor.domain.feature_flags

import android.content.Context
import android.content.SharedPreferences
import com.cymezo.core.fendalor.api.VoyagerApi
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.utils.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object FeatureFlags : KoinComponent {

    /**
     * Each string is both the preference key and the key looked up in the remote flags map.
     */
    private const val USE_FLUTTER_APP_KEY = "use_flutter_app"
    private const val SHOW_CARD_TYPE_IN_FEED_KEY = "show_card_type_in_feed"
    private const val SHOW_HTML_VERSION_OF_PEDIATRIC_DOSES_KEY = "show_html_version_of_pediatric_doses"
    private const val PREFS_NAME = "feature_flags_prefs"

    private val context: Context by inject()

    /**
     * Null until initialize runs, and nothing in this object resets it afterwards.
     */
    private var prefs: SharedPreferences? = null

    internal val voyagerApi: VoyagerApi by inject()
    internal val sessionCookie: SessionCookie by inject()

    fun initialize(context: Context) {
        // Repeated calls keep the first preferences instance.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * Checks if the "use_flutter_app" feature flag is enabled.
     */
    fun isFlutterHomeEnabled(context: Context): Boolean =
        if (Utils.isFendalor(context)) prefs?.getBoolean(USE_FLUTTER_APP_KEY, false) ?: false else false

    /**
     * Checks if the "show_card_type_in_feed" feature flag is enabled.
     */
    fun isCardTypeInFeedEnabled(context: Context): Boolean =
        if (Utils.isFendalor(context)) prefs?.getBoolean(SHOW_CARD_TYPE_IN_FEED_KEY, false) ?: false else false


    /**
     * Checks if the "show_html_version_of_pediatric_doses" feature flag is enabled.
     */
    fun isHtmlVersionsOfPediatricDosesEnabled(context: Context): Boolean =
        if (Utils.isFendalor(context)) prefs?.getBoolean(SHOW_HTML_VERSION_OF_PEDIATRIC_DOSES_KEY, false) ?: false else false

    /**
     * Saves a boolean value to SharedPreferences.
     */
    internal fun saveBoolValue(key: String, value: Boolean) {
        // apply updates the in-memory value at once and writes to disk asynchronously.
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }


    /**
     * Fetches the user from Voyager API and updates SharedPreferences with the latest values.
     */
    suspend fun fetch() {
        withContext(Dispatchers.IO) {
            try {
                sessionCookie.setVoyagerSessionCookie()
                val userResponse = voyagerApi.getUser()
                val flags = userResponse.data.feature_flags

                // A null map leaves all stored values unchanged. A key missing from a non-null map
                // stores false: a map holding only use_flutter_app=true clears the other two
                // flags.
                flags?.let {
                    saveBoolValue(USE_FLUTTER_APP_KEY, it[USE_FLUTTER_APP_KEY] ?: false)
                    saveBoolValue(SHOW_CARD_TYPE_IN_FEED_KEY, it[SHOW_CARD_TYPE_IN_FEED_KEY] ?: false)
                    saveBoolValue(
                        SHOW_HTML_VERSION_OF_PEDIATRIC_DOSES_KEY,
                        it[SHOW_HTML_VERSION_OF_PEDIATRIC_DOSES_KEY] ?: false
                    )
                }
            } catch (e: Exception) {
                // Any exception is logged and swallowed, so the previously stored values remain.
                LogFendalor.e("FeatureFlags", "Failed to get user from Voyager API: ${e.message}")
            }
        }
    }
}
