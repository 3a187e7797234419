/*
 * Refreshes the local favourites store from a remote web service, then returns the stored
 * favourites whose type is in the request. executeInBackground fetches the list with credentials
 * read from preferences and passes it through processFavoritos. It then saves the list through the
 * data source and reads back through the repository. Any exception in the remote step is caught,
 * so the local read still runs.
 */
package com.cymezo.android.apps.id2.domain.use_cases.favoritos

import android.content.SharedPreferences

import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.repository.FavoritoRepository

class GetFavoritosUseCase(val repository: FavoritoRepository,
                          val favDataSource:FavoritoDataSource,
                          val api: CoreApi,
                          val preferences: SharedPreferences,
                          val idoctudWS: FendalorWS)
    :BackgroundExecutingUseCase<GetFavoriteUseCaseParams, List<Favorito>>(){
    override suspend fun executeInBackground(request: GetFavoriteUseCaseParams): List<Favorito> {

        //Actualizar favoritos db
        try {

            val favoritosUrl = idoctudWS.getUrlWebService("/services/rest/favoritos/getfavoritos")
            val username = preferences.getString("username","")
            val password = preferences.getString("password_cypher","")
            val favoritos:List<Favorito> = api.getFavoritos(favoritosUrl,username,password)
            // The list must be processed before saving so that the local id, section, timestamp
            // and version fields are filled.
            val favoritosProcesados = processFavoritos(favoritos)
            favDataSource.createFavorito(favoritosProcesados)

        }catch (e:Exception){
            // Si falla la actualización se devuelven los favoritos locales
        }

        // The filter is request.types, so the returned list holds only the types the caller
        // listed.
        return repository.getFavoritosByType(request.types).toList()
    }


    /**
     * Changes each item in place and returns the same list; if one item throws, the items before
     * it stay changed.
     */
    fun processFavoritos(favoritos:List<Favorito>):List<Favorito>{

        try {

            val typeBySeccion = HashMap<Int,String>()

            for(fav in favoritos){
                val section = fav.contentId
                val type = fav.contentType

                // For example, "vacunas" maps to 205 and "42" maps to 42.
                val id = getIDfromString(section)
                typeBySeccion.put(id,type)
                fav.id_contenido = id
                fav.activated = 1
                // Both seccion and tipoContenido take contentType.
                fav.seccion = type
                fav.timestamp = System.currentTimeMillis()
                fav.tipoContenido = type
                fav.version = AppUtils.getAppVersionCode()

            }

            return favoritos
        }catch (e:Exception){
            return favoritos
        }

    }


    /**
     * Unknown non-numeric text such as "abc" makes toInt throw, and the catch returns 0.
     */
    private fun getIDfromString(texto:String):Int{
        return try {
            when(texto){
                "anticoagulantes"->{
                    202
                }
                "corticoides"->{
                    203
                }
                "morficos"->{
                    204
                }
                "vacunas"->{
                    205
                }
                "dosis-pediatricas"->{
                    206
                }
                else ->{
                    texto.toInt()
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
            0
        }
    }


}
