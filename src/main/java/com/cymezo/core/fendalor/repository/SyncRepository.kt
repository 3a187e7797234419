/*
 * Pulls the user's profile, sponsor access, alert list and a tools version descriptor from remote
 * endpoints and stores most of the results locally. Each sync method builds an endpoint through ws
 * and awaits the matching suspend call on api. If that call or the local storing throws, the
 * method logs, sends an analytics trace event and returns false, and it returns true otherwise.
 * The sponsor and alert calls send the stored "username" and "password_cypher" preferences.
 * synHerramientas has no catch and hands the response straight back.
 */
package com.cymezo.core.fendalor.repository

import android.content.Context
import android.content.SharedPreferences

import com.blankj.utilcode.util.LogUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.api.reponses.Especialidad
import com.cymezo.core.fendalor.api.reponses.GetPerfilResponse
import com.cymezo.core.fendalor.api.reponses.HerramienasRespose
import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.task.SaveImagenTask
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.preference.IPreferenceProfile
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.google.gson.Gson

import java.util.Locale

class SyncRepository(
    val api: CoreApi,
    val ws: FendalorWS,
    val context: Context,
    val preferences: SharedPreferences,
    val analytics: AnalyticsTracks,
    val docalertLocalDataSource:DocalertLocalDataSource,
    val profile:IPreferenceProfile
) {

    /**
     * Both try blocks send the same trace event and return false, so a caller cannot tell a
     * network failure from a failure while storing the profile.
     */
    suspend fun syncPerfil(uuid: String): Boolean {
        var perfilResponse: GetPerfilResponse
        try {
            val endpoint = ws.getUrlWebService("/services/rest/perfilusuario/getPerfil")
            perfilResponse = api.getPerfil(endpoint,uuid)
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al sincronizar perfil", e)
            analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null)
            return false
        }

        try {
            val especialidadSegundaria = ArrayList<Especialidad>()
            var urlFoto = perfilResponse.foto ?: ""
            var idOtorrinolaringologia = 0
            val especialidadPais = perfilResponse.especialidadPais ?: ArrayList()
            // parseInt throws NumberFormatException on a non-numeric tid; the outer catch turns
            // that into false before any profile setting is written.
            if (especialidadPais.size > 0) {
                idOtorrinolaringologia = Integer.parseInt(especialidadPais[0].tid)
            }

            var tituloEspecialidad = ""
            var tid_especialidad = 0
            val especialidadPais1 = perfilResponse.especialidadPais ?: ArrayList()
            if (especialidadPais1.size > 0) {
                // Here a null especialidad throws via !!, which the catch also turns into false;
                // the same first tid fills both tid_especialidad and idOtorrinolaringologia.
                tituloEspecialidad = especialidadPais1[0].especialidad!!
                tid_especialidad = Integer.parseInt(especialidadPais1[0].tid)
                profile.setEspecialidad(Gson().toJson(especialidadPais1[0]))

                // The first entry is the primary specialty and the rest are secondary: with three
                // entries, index 0 is stored as primary and indices 1 and 2 as secondary, while a
                // single entry stores an empty JSON list. An empty list skips both setters, so
                // previously stored values stay.
                profile.setEspecialidadSecundaria(Gson().toJson(especialidadPais1.subList(1, especialidadPais1.size)))

            }

            val intereses = perfilResponse.intereses
            // A null or empty list skips the setter, so the earlier stored interests are kept.
            if (intereses != null && intereses.isNotEmpty()) {
                profile.setIntereses(Gson().toJson(intereses))
            }

            var idInstitucion = perfilResponse.variable2 ?: ""
            // True only for the exact string "1"; a null value defaults to "0", giving false.
            // Likewise puedePrescribir is true only for 1.
            val politicaGdpr = (perfilResponse.politicaGdpr ?: "0").equals("1")
            val puedePrescribir = (perfilResponse.puedePrescribir ?: 0) == 1

            var codigo_pais = perfilResponse.pais
            val idCalendario =perfilResponse.idCalendario
            if (codigo_pais != null) {
                // The country code is upper-cased with the device's default locale.
                codigo_pais = codigo_pais.toUpperCase(Locale.getDefault())
            }

            // The argument order must match setPerfilData's parameter list, because several
            // arguments share the same type.
            SettingsConstants.setPerfilData(
                context,
                tituloEspecialidad,
                tid_especialidad,
                idOtorrinolaringologia,
                "",
                "",
                idInstitucion,
                politicaGdpr,
                puedePrescribir,
                codigo_pais,
                idCalendario,
                perfilResponse.tipoUsuario
            )

            SettingsConstants.setPhotoUser(context, urlFoto)
            // Any cached file named after the photo URL is deleted before the download starts, so
            // the old image is not kept under that name.
            val fileStreamPath = context.getFileStreamPath(Utils.getFileName(urlFoto))
            if (fileStreamPath.exists()) fileStreamPath.delete()
            // The URL list and the file-name list are paired by index.
            SaveImagenTask(context).execute(
                ArrayList<String>().apply { this.add(urlFoto) },
                ArrayList<String>().apply { this.add(Utils.getFileName(urlFoto)) }
            )

            LogUtils.d("Perfil sincronizado")
        } catch (e: Exception) {
            LogFendalor.w(TAG, "Error al sincronizar perfil", e)
            analytics.sendTrazaEvent("/Evento/Timeout/getPerfil", null)
            return false
        }
        return true
    }

    /**
     * Writes only the "logued_in_v2" flag; no sync method here reads it.
     */
    fun markAsHasSeenV2() {
        preferences.edit().putBoolean("logued_in_v2", true).apply()
    }

    suspend fun syncPatrocinadores(): Boolean{
        // Missing keys default to "", so the !! on these values below cannot throw on absence.
        val username = preferences.getString("username", "")
        val passwordCypher = preferences.getString("password_cypher", "")

        var patrocinadoresResponse: PatrocinadoresResponse
        try {
            val endpoint = ws.getUrlWebService("/services/rest/codigospromocionales/getAccesos")
            patrocinadoresResponse = api.syncPatrocinadores(endpoint,username!!,passwordCypher!!)
        } catch (e: Exception) {
            e.printStackTrace()
            analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null)
            return false
        }

        try{
            val settings = SettingsConstantsKt(context)

            // The whole response is handed to SettingsConstantsKt to persist.
            settings.updatePatrocinadoresResponse(patrocinadoresResponse)
            LogFendalor.d(TAG,"Patrocinador sincronizado")
        }catch (e: Exception){
            e.printStackTrace()
            analytics.sendTrazaEvent("/Evento/Timeout/getAccesos", null)
            return false
        }
        return true
    }

    suspend fun syncDocAlert():Boolean{
        var alertas:ArrayList<DocAlert>
        try {
            // Reading the credentials sits inside the try, so any failure here is reported the
            // same way as a network timeout.
            val username =  preferences.getString("username","")!!
            val passwordCypher = preferences.getString("password_cypher","")!!
            val endpoint = ws.getWsURLCarrousel()
            val uuid = SettingsConstants.getUserID(context)
            alertas = api.syncDocAclert(endpoint,username,passwordCypher,uuid)
        }catch (e:Exception){
            e.printStackTrace()
            analytics.sendTrazaEvent("/Evento/Timeout/getUpdateMyDocalerts", null)
            return false
        }
        try {
            // Each alert's order is set to its list position, so the sequence from the server is
            // kept after the bulk insert.
            alertas.forEachIndexed { i, docAlert ->
                docAlert.order = i
            }
            docalertLocalDataSource.bulkInsertAlertas(alertas)
        }catch (e:Exception){
            e.printStackTrace()
            analytics.sendTrazaEvent("/Evento/Timeout/getUpdateMyDocalerts", null)
            return false
        }
        // This block only logs, yet it still reports failure the same way as the blocks above.
        try{
            LogFendalor.d(TAG,"DocAlert sincronizado")
        }catch (e:Exception){
            e.printStackTrace()
            analytics.sendTrazaEvent("/Evento/Timeout/getUpdateMyDocalerts", null)
            return false
        }

        return true
    }

    /**
     * There is no try/catch here, so endpoint or network exceptions reach the caller instead of
     * becoming a false result.
     */
    suspend fun synHerramientas():HerramienasRespose{
        val endpoint = ws.getUrlWebService("/services/rest/html5/getVersionHtml5.json")
        return api.syncHerramientas(endpoint)
    }

    companion object {
        /**
         * Nullable because canonicalName can return null.
         */
        val TAG: String? = SyncRepository::class.java.canonicalName
    }
}
