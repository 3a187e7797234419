/*
 * Stores the server's sponsor payload in the "loginPrefs" store and passes its parts on: zone
 * access and text go to SettingsConstants, logo URLs with their names go to SaveImagenTask, and
 * uiVersion can change the theme. setNewThemeAndRelaunchApp saves a chosen theme, logs it to
 * analytics, then gives the profile repository up to three seconds to store it before relaunching
 * the app. savedPatrocinadoresResponse reads back the JSON that updatePatrocinadoresResponse
 * writes. Both preference properties call context on every access instead of caching a
 * SharedPreferences instance.
 */
package com.cymezo.core.fendalor.common.settings

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse
import com.cymezo.core.fendalor.common.task.SaveImagenTask
import com.cymezo.core.fendalor.domain.profile.IProfileRepository
import com.cymezo.core.fendalor.model.entities.user.Patrocinador
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.java.KoinJavaComponent

class SettingsConstantsKt(private val context: Context) {

    /**
     * Holds the serialized response under the "patrocinadores" key, which
     * savedPatrocinadoresResponse reads.
     */
    private val loginPrefs: SharedPreferences
        get() = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)

    private val appPrefs: SharedPreferences
        get() = context.getSharedPreferences("appPreferences", Context.MODE_PRIVATE)

    fun updatePatrocinadoresResponse(patrocinadoresResult: PatrocinadoresResponse) {
        // Save patrocinadores response in shared preferences.
        val editor = loginPrefs.edit()
        editor.putString("patrocinadores", GsonUtils.toJson(patrocinadoresResult))
        // apply writes to disk asynchronously, but reads through these preferences see the new
        // value at once.
        editor.apply()

        // Save access and text of each zone.
        for (zona in patrocinadoresResult.zonas) {
            val zonaName = zona.zona
            val acceso = zona.acceso
            val texto = zona.texto

            SettingsConstants.setAccesoZona(context, zonaName, acceso)
            SettingsConstants.setTextoZona(context, zonaName, texto)
        }

        // We create patrocinadores array of logo urls and names
        val urls = ArrayList<String?>()
        val names = ArrayList<String?>()

        for (patrocinadoreApi in patrocinadoresResult.patrocinadores) {
            // Convert from patrocinador API model to local patrocinador entity.
            val patrocinador = Patrocinador()
            patrocinador.name = patrocinadoreApi.patrocinador
            patrocinador.urlLogo = patrocinadoreApi.urlLogotipo
            patrocinador.urlLogo2 = patrocinadoreApi.urlLogotipo2
            patrocinador.description = patrocinadoreApi.texto

            // The second logo wins, and the first is a fallback. For example, urlLogo2 "" with
            // urlLogo "a.png" adds "a.png". A sponsor with neither logo is skipped in both lists,
            // so urls and names stay index-aligned.
            if (patrocinador.urlLogo2?.isNotEmpty() == true) {
                urls.add(patrocinador.urlLogo2)
                names.add(patrocinador.name)
            } else if (patrocinador.urlLogo?.isNotEmpty() == true) {
                urls.add(patrocinador.urlLogo)
                names.add(patrocinador.name)
            }
        }

        // Save patrocinadores images
        SaveImagenTask(context).execute(urls, names)

        // A null uiVersion leaves the theme untouched.
        if (patrocinadoresResult.uiVersion != null) {
            // Any value other than exactly "3", such as "2" or "4", gives false.
            val isToV3 = patrocinadoresResult.uiVersion == "3"

            if (SettingsConstants.hasChangedThemeAfterServerSyncUpdate(context) || !SettingsConstants.hasEverChangedTheme(context)) {
                SettingsConstants.setNewTheme(
                    context,
                    isToV3,
                    "patrocinadores_api_response"
                )
            }
        }
    }

    fun setNewThemeAndRelaunchApp(isV3: Boolean, action: String) {
        SettingsConstants.setNewTheme(context, isV3, action)
        SettingsConstants.updateUserProperty(
            context,
            "ui_version",
            when {
                isV3 -> "3"
                else -> "2"
            }
        )
        AnalyticsTracks(context).logEvent(
            LogEvent.ProfileChangeDesignEvent(
                when {
                    isV3 -> "v3"
                    else -> "v2"
                },
                action
            )
        )

        // This GlobalScope coroutine is tied to no lifecycle, so the relaunch runs even if the
        // caller goes away.
        GlobalScope.launch {
            val profileRepository: IProfileRepository =
                KoinJavaComponent.inject<IProfileRepository>(IProfileRepository::class.java).value

            // After 3000 ms the update is cancelled and null is returned, but the relaunch below
            // still happens.
            withTimeoutOrNull(3000) {
                profileRepository.updateUiVersion(
                    when {
                        isV3 -> "3"
                        else -> "2"
                    }
                )
            }

            AppUtils.relaunchApp()
        }
    }

    val savedPatrocinadoresResponse: PatrocinadoresResponse?
        get() {
            // Returns null when nothing has been saved yet or when the stored text fails to parse
            // as JSON.
            val response = loginPrefs.getString("patrocinadores", null)
            if (response != null) {
                try {
                    return Gson().fromJson(response, PatrocinadoresResponse::class.java)
                } catch (ignored: JsonSyntaxException) {
                    // Falls through to null
                }
            }
            return null
        }

    private val PREF_APP_SEND_TRAZAS_IMMEDIATELY = "send_trazas_immediately"

    /**
     * Defaults to false when never set. The setter uses commit, which writes synchronously, unlike
     * the apply used for the sponsor payload.
     */
    var sendTrazasImmediately: Boolean
        get() = appPrefs.getBoolean(PREF_APP_SEND_TRAZAS_IMMEDIATELY, false)
        set(newValue) {
            val editor = appPrefs.edit()
            editor.putBoolean(PREF_APP_SEND_TRAZAS_IMMEDIATELY, newValue)
            editor.commit()
        }
}
