/*
 * Toggles the favourite state of one content item and returns the new state. When adding, it looks
 * up the stored row for the type and id, then either builds a complete new row or re-activates the
 * existing one. When removing, it only touches a row that already exists. After the local write,
 * both paths send an analytics event with 1 or 0 and pass the same state to the repository's
 * bookmark call. The analytics label comes from getTrazaType.
 */
package com.cymezo.core.fendalor.views.medicamentos.use_case

import android.content.pm.PackageManager

import com.blankj.utilcode.util.AppUtils
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.repository.FavoritoRepository
import com.cymezo.core.fendalor.tools.FendalorFragment

class ToggleFavoritoUseCase (
        val favDataSource: FavoritoDataSource,
        val favoritoRepository: FavoritoRepository,
        val analyticsTracks: AnalyticsTracks
) {

    /**
     * The result is always isFav itself: true after adding, false after removing, whether or not a
     * row existed.
     */
    suspend operator fun invoke(
            isFav: Boolean,
            id: Int,
            titulo: String,
            tipoFavorito: String
    ): Boolean {
        return if (isFav) {
            val favorito = favDataSource.getFavoritoByTipoId(tipoFavorito, id.toLong())
            if (null == favorito) {
                // In a new row, seccion and tipoContenido both take tipoFavorito, and timestamp is
                // the current time in epoch milliseconds.
                val fav = Favorito()
                fav.id_contenido = id
                fav.activated = 1
                fav.seccion = tipoFavorito
                fav.timestamp = System.currentTimeMillis()
                fav.tipoContenido = tipoFavorito
                fav.titulo = titulo
                try {
                    // If the version lookup throws NameNotFoundException, the error is logged and
                    // a fixed number is stored instead.
                    fav.version = AppUtils.getAppVersionCode()
                } catch (e: PackageManager.NameNotFoundException) {
                    LogFendalor.e(FendalorFragment.TAG, "error")
                    fav.version = 89
                }

                // createFavorito takes a list, so the single row is wrapped in a one-element list,
                // here and in the other branches.
                favDataSource.createFavorito(listOf(fav))
            } else {
                // The row found for this type and id is written back by its own key, so a
                // favourite of another type with the same id is left as it is.
                favorito.activated = 1
                favorito.timestamp = System.currentTimeMillis()
                favDataSource.createFavorito(listOf(favorito))
            }
            // Action 1 marks an add. The type is mapped first, so "medicamento" is sent as
            // "MedCom".
            analyticsTracks.sendTrazaFavAnalytics(id.toString(), getTrazaType(tipoFavorito), 1)
            favoritoRepository.bookMarkFavorito(true, id.toString(), tipoFavorito)
            true
        } else {
            // Removing only sets the flag to 0 on the row matching this type and id. No row is
            // created if none exists.
            favDataSource.getFavoritoByTipoId(tipoFavorito, id.toLong())?.let {
                it.activated = 0
                it.timestamp = System.currentTimeMillis()
                favDataSource.createFavorito(listOf(it))
            }
            analyticsTracks.sendTrazaFavAnalytics(id.toString(), getTrazaType(tipoFavorito), 0)
            favoritoRepository.bookMarkFavorito(false, id.toString(), tipoFavorito)
            false
        }
    }

    /**
     * Maps a favourite type to its analytics label. "asociacion" becomes "combinaciones" and
     * "principio activo" becomes "PA", while both tool types pass through unchanged. Any other
     * type gives an empty label.
     */
    private fun getTrazaType(tipoFavorito: String): String {
        return when (tipoFavorito) {
            "herra_html5" -> "herra_html5"
            "herramientas" -> "herramientas"
            "asociacion" -> "combinaciones"
            "principio activo" -> "PA"
            "medicamento" -> "MedCom"
            else -> ""
        }
    }

}
