/*
 * Keeps the user's favourites in step between the remote favourites service and the local
 * favourites store. getFavoritos passes CallUtil a remote fetch signed with the stored
 * credentials, a local read and a local write, and processFavoritos normalises each fetched entry.
 * The bookmark methods push one item, or every stored item, back to the server. deleteAllFavoritos
 * unbookmarks remotely before it clears the local rows. Content id 206 locally stands for
 * "dosis-pediatricas" remotely, and that mapping is applied in both directions.
 */
package com.cymezo.core.fendalor.repository

import android.content.SharedPreferences
import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.db.favoritos.ToolNameDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FavoritoRepository constructor(
    val dataSource: FavoritoDataSource,
    val api: CoreApi,
    val preferences: SharedPreferences,
    val idoctudWS: FendalorWS,
    val toolNameDataSource: ToolNameDataSource,
    val analyticsTracks: AnalyticsTracks
) {
    val TAG = "FavoritoRepository"

    fun getFavoritos(): Flow<ApiCallState<List<Favorito>>> {
        // The lambdas passed to CallUtil are, in order: the processor for fetched items, the
        // remote call, a flag, the local read, the local write and a predicate that returns true.
        // The flow comes from init().
        return CallUtil<List<Favorito>, ArrayList<Favorito>>(
            { processFavoritos(it) },
            {
                val url = idoctudWS.getUrlWebService("/services/rest/favoritos/getfavoritos")
                api.getFavoritos(
                    url = url,
                    usermail = preferences.getString("username", ""),
                    password = preferences.getString("password_cypher", "")
                )
            },
            true,
            { dataSource.getAllMarkFavoritos() },
            { dataSource.createFavorito(it) },
            { true }
        ).init()
    }

    suspend fun getFavoritosByType(favoritoType: ArrayList<String>) =
        dataSource.getFavoritosByType(favoritoType)

    /**
     * Returns a deduplicated list of the fetched entries. Each kept entry is mutated in place,
     * filling in its id, section, type, timestamp, app version code and activated flag.
     */
    suspend fun processFavoritos(favoritos: List<Favorito>, isFirstLoad: Boolean = false): List<Favorito> {
        LogFendalor.d(TAG, "processFavoritos")
        val tipoByContentId = hashMapOf<Int, String>()
        var listRemoveDuplicate: ArrayList<Favorito> = arrayListOf()
        // One failing entry ends the whole loop, for example a non-numeric contentId that makes
        // parseInt throw. The catch logs it, and only the entries gathered before it are returned.
        try {
            favoritos.forEach {
                // The pediatric doses content is stored locally under id 206
                val id = it.contentId.let { itt -> if(itt != "dosis-pediatricas") itt else "206" }
                val tipoFavorito = it.contentType
                val fecha = it.fecha
                // Entries of type retosemana are left out of the result entirely.
                if (tipoFavorito != "retosemana") {
                    it.id_contenido = Integer.parseInt(id)
                    it.activated = 1
                    it.seccion = tipoFavorito
                    it.timestamp = getTimeInMillis(fecha)
                    it.tipoContenido = tipoFavorito
                    it.version = AppUtils.getAppVersionCode()
                    if (tipoFavorito == "herra_html5" || tipoFavorito == "herramientas") {
                        // The tool name store is opened and closed around each lookup. An empty
                        // name falls back to the generic label.
                        toolNameDataSource.open()
                        var nombreHerramienta = toolNameDataSource.getToolNameaById(id.toInt())
                        if (nombreHerramienta == "")
                            nombreHerramienta = "Herramienta"
                        it.titulo = nombreHerramienta
                        toolNameDataSource.close()
                    }
                    // If a row with the same type and id is already stored, its activated value is
                    // carried over. A new entry starts with activated set to 1.
                    val favorito = dataSource.getFavoritoByTipoId(tipoFavorito, id.toLong())
                    if (favorito != null) {
                        if (favorito.timestamp > getTimeInMillis(fecha))
                            it.activated = 1
                        it.activated = favorito.activated
                    } else {
                        it.activated = 1
                    }
                    // When the key is missing, the map lookup is null, so the second test is true
                    // whenever the first is. Entries are therefore deduplicated by content id
                    // alone: for id 12 with type a followed by id 12 with type b, only the first
                    // is kept.
                    if (!tipoByContentId.containsKey(it.id_contenido) && !tipoByContentId[it.id_contenido].equals(it.tipoContenido)) {
                        listRemoveDuplicate.add(it)
                        tipoByContentId.put(id.toInt(), tipoFavorito)
                    }
                }
            }
        } catch (ex: Exception) {
            LogFendalor.e(TAG, "Error sincronizando favoritos", ex)
        }
        return listRemoveDuplicate;
    }

    /**
     * Sends bookmark or unbookmark for every favourite in the local store, mapping 206 back to the
     * remote name. The first failing request stops the remaining ones and is reported as a timeout
     * event named after the endpoint.
     */
    private suspend fun bookMarkFavoritos(bookMark: Boolean = true) {
        val idBookMark = if (bookMark) "/services/rest/favoritos/bookmark" else "/services/rest/favoritos/unbookmark"
        val url = idoctudWS.getUrlWebService(idBookMark)
        try {
            dataSource.getAllMarkFavoritos().forEach {
                api.doRestBookmarkFavoritos(
                    url = url!!,
                    nid = if(it.id_contenido.toString() == "206") "dosis-pediatricas" else it.id_contenido.toString(),
                    type = it.tipoContenido,
                    uid = preferences.getString("uid", "")!!
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            val url = if (url!!.contains("unbookmark")) "/unbookmark" else "/bookmark"
            analyticsTracks.sendTrazaEvent("/Evento/Timeout$url", null)
        }
    }

    /**
     * Single-item version: nid 206 is sent as dosis-pediatricas, and a failure is reported as a
     * timeout event instead of being thrown to the caller.
     */
    suspend fun bookMarkFavorito(bookMark: Boolean = true, nid: String, type: String) {
        val idBookMark = if (bookMark) "/services/rest/favoritos/bookmark" else "/services/rest/favoritos/unbookmark"
        val url = idoctudWS.getUrlWebService(idBookMark)
        val nidRemoto = if(nid == "206") "dosis-pediatricas" else nid
        try {
            api.doRestBookmarkFavoritos(
                url = url!!,
                nid = nidRemoto,
                type = type,
                uid = preferences.getString("uid", "")!!
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            val url = if (url!!.contains("unbookmark")) "/unbookmark" else "/bookmark"
            analyticsTracks.sendTrazaEvent("/Evento/Timeout$url", null)
        }
    }

    fun deleteAllFavoritos(): Flow<ApiCallState<Any>> = flow {
        emit(ApiCallState.loading(null))
        // Remote unbookmarking reads the local rows, so it has to run before they are deleted, or
        // nothing would be sent. Its failures are caught inside, so success is still emitted.
        bookMarkFavoritos(false)
        dataSource.deleteAllFavoritos()
        emit(ApiCallState.success(Any()))
    }

    /**
     * Maps the named content slugs to their fixed ids and parses any other string as a number. An
     * unparseable string such as abc yields 0.
     */
    private fun getIDfromString(texto: String): Int {
        try {
            when (texto) {
                "dosis-pediatricas" -> return 206
                "anticoagulantes" -> return 202
                "morficos" -> return 204
                "corticoides" -> return 203
                "vacunas" -> return 205
                else -> return texto.toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Parses a dd-MM-yyyy HH:mm string into epoch milliseconds using the device locale and the
     * default time zone. Returns 0 when parsing fails.
     */
    private fun getTimeInMillis(fecha: String): Long {
        val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())
        val mDate: Date
        var timeInMilliseconds: Long = 0
        try {
            mDate = sdf.parse(fecha)
            timeInMilliseconds = mDate.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return timeInMilliseconds
    }
}
