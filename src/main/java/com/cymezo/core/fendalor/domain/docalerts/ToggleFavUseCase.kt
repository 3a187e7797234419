/*
 * Sets or clears a favourite for one item and returns the new state. Each call first writes the
 * feed table's fav flag for the id. It then writes a Favorito found by tipoFavorito and id, sends
 * an analytics trace with 1 or 0, and passes the same state to bookMarkFavorito. Turning a
 * favourite on creates a record or reactivates the existing one; turning it off changes only a
 * record that already exists.
 */
package com.cymezo.core.fendalor.domain.docalerts

import android.content.pm.PackageManager

import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.repository.FavoritoRepository
import com.cymezo.core.fendalor.tools.FendalorFragment

/**
 * AppDatabase holds the feed flag and FavoritoDataSource holds the favourite record; the
 * repository and analytics receive the outcome.
 */
class ToggleFavUseCase(
    val appDatabase: AppDatabase,
    val favoritoRepository: FavoritoRepository,
    val favDataSource: FavoritoDataSource,
    val analyticsTracks: AnalyticsTracks
) : BackgroundExecutingUseCase<ToggleFavUseCaseParams, Boolean>() {
    override suspend fun executeInBackground(request: ToggleFavUseCaseParams): Boolean {
        // The feed flag is written for both on and off, and before the favourites store, so it
        // changes even if a later step throws.
        appDatabase.feedDao().setFeedIsFav(request.id, request.isFav)
        val isFav = request.isFav
        if (isFav) {
            // The lookup uses the item's tipoFavorito; an existing record
            // is reactivated instead of duplicated.
            var documento: Favorito? =
                favDataSource.getFavoritoByTipoId(
                    request.tipoFavorito,
                    request.id.toLong()
                )
            if (documento == null) {


                // The new record takes id_contenido from request.id, takes seccion and
                // tipoContenido from tipoFavorito, and takes titulo from the request.
                val favorito = Favorito()
                favorito.id_contenido = request.id
                favorito.activated = 1
                favorito.seccion = request.tipoFavorito
                favorito.timestamp = System.currentTimeMillis()
                favorito.tipoContenido = request.tipoFavorito
                favorito.titulo = request.titulo
                try {
                    favorito.version = AppUtils.getAppVersionCode()
                } catch (e: PackageManager.NameNotFoundException) {
                    LogFendalor.e(FendalorFragment.TAG, "error")
                    favorito.version = 89
                }

                val favoritosToSave = ArrayList<Favorito>()
                favoritosToSave.add(favorito)
                favDataSource.createFavorito(favoritosToSave)

            } else {
                // The row found for this type and id is written back by its own key, so a
                // favourite of another type with the same id is left as it is.
                documento.activated = 1
                documento.timestamp = System.currentTimeMillis()
                favDataSource.createFavorito(listOf(documento))
            }
            // getTrazaType supplies the trace label; for example, "principio activo" is sent as
            // "PA".
            analyticsTracks.sendTrazaFavAnalytics(request.id.toString(), getTrazaType(request.tipoFavorito), 1)
            favoritoRepository.bookMarkFavorito(true, request.id.toString(), request.tipoFavorito)
            return true
        } else {

            // Unfavoriting only clears the activated flag of this type's record, so the record is kept.
            favDataSource.getFavoritoByTipoId(request.tipoFavorito, request.id.toLong())?.let {
                it.activated = 0
                it.timestamp = System.currentTimeMillis()
                favDataSource.createFavorito(listOf(it))
            }
            analyticsTracks.sendTrazaFavAnalytics(request.id.toString(), getTrazaType(request.tipoFavorito), 0)
            favoritoRepository.bookMarkFavorito(false, request.id.toString(), request.tipoFavorito)

            return false
        }
    }

    /**
     * "medicamento" gives "MedCom", the three other listed types map to themselves, and any
     * unlisted type gives an empty string.
     */
    private fun getTrazaType(tipoFavorito: String): String {
        return when (tipoFavorito) {
            "docalert" -> "docalert"
            "principio activo" -> "PA"
            "medicamento" -> "MedCom"
            "herra_html5" -> "herra_html5"
            "herramientas" -> "herramientas"

            else -> {""
            }
        }
    }


}
