package com.cymezo.core.fendalor.domain.didomi

import android.content.Context
import android.content.SharedPreferences
import com.cymezo.core.fendalor.api.VoyagerApi
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.SessionCookie
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Storage is unavailable until initialize runs. Before that, reads return an empty map and saves
 * are silently dropped.
 */
object DidomiUser : KoinComponent {
    private const val PREFS_NAME = "didomi_user_prefs"
    private const val DIDOMI_USER_DATA_KEY = "didomi_user_data"

    private val context: Context by inject()

    internal val voyagerApi: VoyagerApi by inject()
    internal val sessionCookie: SessionCookie by inject()

    private var prefs: SharedPreferences? = null
    private val gson = Gson()

    /**
     * Inicializa SharedPreferences con el contexto de la aplicación.
     * Debe llamarse antes de usar cualquier función de almacenamiento.
     */
    fun initialize(context: Context) {
        // Only the first call takes effect. The application context is used so no shorter-lived
        // context is retained.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    /**
     * Obtiene el mapa de todas las propiedades del usuario Didomi.
     * Realiza el parsing adecuado de los tipos de datos.
     */
    fun getDidomiUser(): Map<String, Any> {
        // Missing preferences and missing saved data both give an empty map.
        val jsonString = prefs?.getString(DIDOMI_USER_DATA_KEY, null) ?: return emptyMap()
        return try {
            val type = object : TypeToken<Map<String, Any>>() {}.type
            // Gson can return null, for example for the JSON literal null, so this falls back to
            // an empty map.
            val userMap = gson.fromJson<Map<String, Any>?>(jsonString, type) ?: emptyMap()
            processDidomiUserMap(userMap)
        } catch (e: Exception) {
            LogFendalor.e("DidomiUser", "Failed to parse didomi user data: ${e.message}")
            emptyMap()
        }
    }

    /**
     * Procesa el mapa de usuario Didomi y convierte los tipos de datos al formato adecuado.
     */
    private fun processDidomiUserMap(rawMap: Map<String, Any>): Map<String, Any> {
        // Gson reads untyped JSON numbers as Double. This key is turned back into a whole number,
        // e.g. 1.7E9 becomes 1700000000.
        return rawMap.mapValues { (key, value) ->
            when {
                // Convierte timestamps de punto flotante a enteros
                key == "organization_user_id_exp" -> {
                    when (value) {
                        is Double -> value.toInt()
                        is Float -> value.toInt()
                        else -> value
                    }
                }
                // Conserva los demás valores como están
                else -> value
            }
        }
    }

    /**
     * Guarda el mapa de propiedades del usuario Didomi en SharedPreferences.
     */
    internal fun saveDidomiUser(didomiUserData: Map<String, Any>) {
        try {
            val jsonString = gson.toJson(didomiUserData)
            // apply writes asynchronously. If prefs is null, nothing is stored and nothing is
            // logged.
            prefs?.edit()?.putString(DIDOMI_USER_DATA_KEY, jsonString)?.apply()
        } catch (e: Exception) {
            LogFendalor.e("DidomiUser", "Failed to save didomi user data: ${e.message}")
        }
    }

    /**
     * Fetches the current user from the Voyager API and stores its Didomi data in shared preferences.
     * It sets the session cookie and then retrieves the user information.
     */
    suspend fun fetch() = withContext(Dispatchers.IO) {
        // Every failure, including setting the cookie, is logged and swallowed, so callers cannot
        // tell whether the fetch succeeded.
        try {
            sessionCookie.setVoyagerSessionCookie()
            val userResponse = voyagerApi.getUser()
            val didomiUserData = userResponse.data.didomi_user
            // A null didomi_user keeps whatever data was saved before.
            if (didomiUserData != null) {
                saveDidomiUser(didomiUserData)
            }
        } catch (e: Exception) {
            LogFendalor.e("DidomiUser", "Failed to get user from Voyager API: ${e.message}")
        }
    }
}
