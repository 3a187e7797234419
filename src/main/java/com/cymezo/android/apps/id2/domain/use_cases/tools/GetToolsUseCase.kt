/*
 * First tries to copy the user's remote favourites into the local store, then builds an ordered
 * map whose sections are inserted as "Favoritos" and then "Todas las herramientas". Remote
 * favourites pass through processFavoritos, which turns each contentId into a numeric id and fills
 * in local fields, before createFavorito saves them. Any failure in that sync is swallowed, so
 * both sections are still built from the favourites stored locally. The favourite flags in the
 * second section come from the same list that fills the first.
 */
package com.cymezo.android.apps.id2.domain.use_cases.tools

import android.content.SharedPreferences
import com.blankj.utilcode.util.AppUtils
import com.cymezo.android.apps.id2.model.db.tools.ToolsDataSource
import com.cymezo.android.apps.id2.ui.tools.CalculadoraUiItem
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.db.favoritos.ToolNameDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito

class GetToolsUseCase constructor(
    private val favoritosDataSourceImpl: FavoritoDataSource,
    private val toolsDataSource: ToolsDataSource,
    val favDataSource: FavoritoDataSource,
    val api: CoreApi,
    val preferences: SharedPreferences,
    val idoctudWS: FendalorWS,
    val toolNameDataSource: ToolNameDataSource
) : BackgroundExecutingUseCase<Unit, LinkedHashMap<String, List<CalculadoraUiItem>>>() {

    override suspend fun executeInBackground(request: Unit): LinkedHashMap<String, List<CalculadoraUiItem>> {

        // Sincroniza los favoritos remotos con la base local; los errores se ignoran
        try {
            // Credentials are read from preferences under "username" and "password_cypher", with
            // an empty string when a key is missing.
            val favs = api.getFavoritos(
                idoctudWS.getUrlWebService("/services/rest/favoritos/getfavoritos"),
                preferences.getString(
                    "username",
                    ""
                ), preferences.getString("password_cypher", "")
            )

            try {
                val list: List<Favorito> = processFavoritos(
                    favs
                )

                favDataSource.createFavorito(list)

            } catch (e: Exception) {
            }
        } catch (e: Exception) {
        }
        toolsDataSource.open()
        val data = LinkedHashMap<String, List<CalculadoraUiItem>>()

        // This read runs only after the sync attempt has finished or failed.
        val favs = favoritosDataSourceImpl.getFavoritosByTypes("herra_html5", "herramientas")

        data["Favoritos"] = favs.map {
            val herramienta = toolsDataSource.getHerramientaById(it.id_contenido)
            // Each favourite's tool is looked up by id_contenido, and the item is always marked as
            // a favourite.
            CalculadoraUiItem(it.id_contenido, herramienta.name, herramienta.description, false, true, !herramienta.nativo)
        }


        val herramientas = toolsDataSource.getAllTools()

        toolsDataSource.close()

        data["Todas las herramientas"] = herramientas.map {
            // Each tool id is checked against every favourite, and the last flag is the inverse of
            // nativo.
            CalculadoraUiItem(it.id, it.name, it.description, false, favs.any {fav -> fav.id_contenido == it.id }, !it.nativo)
        }


        return data

    }



    /**
     * Fills each favourite's fields in place and returns the same list. An exception stops the
     * loop and is passed on to the caller.
     */
    fun processFavoritos(favoritos: List<Favorito>): List<Favorito> {
        val typeBySeccion: HashMap<Int, String?> = HashMap()
        for (fav in favoritos) {
            val contentId = fav.contentId
            val type = fav.contentType
            // For example, "vacunas" gives 205, "17" gives 17, and text that is neither a listed
            // name nor a number gives 0.
            val seccion = getIDfromString(contentId)
            typeBySeccion[seccion] = type
            fav.id_contenido = seccion
            fav.activated = 1
            fav.seccion = type
            fav.timestamp = System.currentTimeMillis()
            fav.tipoContenido = type
            fav.version = AppUtils.getAppVersionCode()
            if (type == "herra_html5" || type == "herramientas") {

                // The tool-name source is opened and closed around each lookup, and the finally
                // block closes it even if getToolNameaById throws. An empty name keeps the
                // existing titulo.
                toolNameDataSource.open()
                try {
                    val toolName = toolNameDataSource.getToolNameaById(seccion)
                    if (toolName != ""){
                        fav.titulo = toolName
                    }
                } finally {
                    toolNameDataSource.close()
                }
            }
        }
        return favoritos
    }


    // Traduce el identificador de sección al id numérico de la herramienta; 0 si no es válido
    private fun getIDfromString(texto: String): Int {
        // Listed section names are matched exactly, including case, before numeric parsing is
        // tried.
        return try {
            when (texto) {
                "dosis-pediatricas" -> 206
                "anticoagulantes" -> 202
                "morficos" -> 204
                "corticoides" -> 203
                "vacunas" -> 205
                else -> {
                    texto.toInt()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }


}
