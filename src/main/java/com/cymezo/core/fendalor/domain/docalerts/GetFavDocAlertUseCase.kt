/*
 * Syncs the user's remote favourites into the local favourites store, then turns each stored
 * "docalert" favourite into a DocAlert. The sync step fetches favourites with the saved username
 * and password, deletes the stored "docalert" favourites, normalises the fetched list through
 * processFavoritos and saves it. If that step fails, the error is printed and the local favourites
 * are still read. Each favourite is looked up in the legacy store, then the current store, then
 * the web service. Both stores are opened before the lookups and closed in finally, and the result
 * is sorted by id, highest first.
 */
package com.cymezo.core.fendalor.domain.docalerts

import android.content.SharedPreferences
import android.util.Log

import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertLocalDataSourceLegacy
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.repository.FavoritoRepository

/**
 * coreApi is used to fetch single alerts and api to fetch the favourites list; both are used only
 * in executeInBackground.
 */
class GetFavDocAlertUseCase(
    val docalertsDataSource: DocalertsDataSource,
    val docalertsLocalDataSourceLegacy: DocalertLocalDataSourceLegacy,
    val favDataSource: FavoritoDataSource,
    val coreApi: CoreApi,
    val favRepo: FavoritoRepository,
    val api: CoreApi,
    val preferences: SharedPreferences,
    val idoctudWS: FendalorWS,
) : BackgroundExecutingUseCase<Unit, List<DocAlert>>() {

    override suspend fun executeInBackground(request: Unit): List<DocAlert> {
        try {
            val urlFavsService = idoctudWS.getUrlWebService("/services/rest/favoritos/getfavoritos")
            val username = preferences.getString("username", "")
            val password = preferences.getString("password_cypher", "")
            val favoritos = api.getFavoritos(urlFavsService, username, password)
            // The delete runs only after getFavoritos has returned, so a failed fetch leaves the
            // stored docalert favourites as they were; the whole fetched list, whatever its types,
            // is then saved.
            favDataSource.deleteAllFavoritoByType("docalert")
            val favToSave = processFavoritos(favoritos)
            favDataSource.createFavorito(favToSave)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // Both stores must be open before any getDocAlertById or createDocAlert call; the finally
        // block below closes them even when a lookup throws.
        docalertsLocalDataSourceLegacy.open()
        docalertsDataSource.open()

        val res = ArrayList<DocAlert>()
        try {
        val favoritos =
            favRepo.getFavoritosByType(arrayListOf("docalert"))
        favoritos.forEach {

            // The first non-null result wins, so a favourite found in both local stores yields the
            // legacy copy.
            var docal: DocAlert? = docalertsLocalDataSourceLegacy.getDocAlertById(it.id_contenido)
            if (docal != null) {
                Log.d(TAG, "docalertsLocalDataSourceLegacy!")
                res.add(docal!!)
            } else {
                docal = docalertsDataSource.getDocAlertById(it.id_contenido)
                if (docal != null) {
                    Log.d(TAG, "docalertsDataSource!")
                    res.add(docal!!)
                } else {
                    val urlService = idoctudWS.getUrlWebService("/services/rest/docalerts/getDocalert.json")
                    val docAlerFromAPi = coreApi.getDocAlert(urlService, it.id_contenido)
                    docal = docAlerFromAPi
                    // An alert fetched from the API is written to the current store with 0 as the
                    // second argument, so the next run finds it locally in the second step.
                    docalertsDataSource.createDocAlert(docal!!, 0)
                    res.add(docal!!)
                }
            }
            // The flag is set on the same object already added to res, so the returned list
            // carries it; activated 1 gives true, and any other value gives false.
            docal.isFAv = it.activated == 1
        }
        Log.d(TAG, "res.count(): ${res.count()}")
        } finally {
        docalertsLocalDataSourceLegacy.close()
        docalertsDataSource.close()
        }
        // For example, ids 3, 10, 7 come back as 10, 7, 3.
        return res.sortedByDescending { it.id }
    }


    /**
     * Changes each Favorito in place and returns the same list: id_contenido comes from contentId
     * through getIDfromString, seccion and tipoContenido come from contentType, and activated is
     * set to 1 along with the current time and app version code. If an item throws, the loop
     * stops, earlier items stay changed and later ones do not.
     */
    fun processFavoritos(favoritos: List<Favorito>): List<Favorito> {
        try {

            val favoritosHash = HashMap<Int, String>()
            for (documento in favoritos) {
                val id = documento.contentId
                val section = documento.contentType
                val idNumerico = getIDfromString(id)
                favoritosHash.put(idNumerico, section)
                documento.id_contenido = idNumerico
                documento.activated = 1
                documento.seccion = section
                documento.timestamp = System.currentTimeMillis()
                documento.tipoContenido = section
                documento.version = AppUtils.getAppVersionCode()
            }
        } catch (e: Exception) {

        }
        return favoritos
    }

    // Named tools map to fixed ids; anything else is parsed as a number, 0 if that fails
    private fun getIDfromString(texto: String): Int {
        // Starting at 0 means "abc" returns 0 after the exception is printed, while "42" returns
        // 42 and "vacunas" returns 205.
        var idNumerico: Int = 0
        try {
            when (texto) {
                "vacunas" -> idNumerico = 205
                "dosis-pediatricas" -> idNumerico = 206
                "morficos" -> idNumerico = 204
                "corticoides" -> idNumerico = 203
                "anticoagulantes" -> idNumerico = 202
                else -> idNumerico = texto.toInt()

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return idNumerico
    }


    companion object{
        private const val TAG = "GetFavDocAlertUseCase"

    }

}
