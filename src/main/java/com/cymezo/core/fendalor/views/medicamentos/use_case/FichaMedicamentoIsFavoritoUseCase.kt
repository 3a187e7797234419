/*
 * Reports whether a favourite mark exists for this type and id, converting the id to Long for the
 * lookup.
 */
package com.cymezo.core.fendalor.views.medicamentos.use_case

import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource

class FichaMedicamentoIsFavoritoUseCase (val favDataSource: FavoritoDataSource) {
    suspend operator fun invoke(id:Int, tipoFavorito:String): Boolean {
        return favDataSource.getFavoritoMarkByTipoId(tipoFavorito, id.toLong()) != null
    }
}
