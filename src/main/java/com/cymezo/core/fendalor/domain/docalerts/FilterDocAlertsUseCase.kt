package com.cymezo.core.fendalor.domain.docalerts

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.db.favoritos.FavoritoDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

class FilterDocAlertsUseCase(val docalertsDataSource: DocalertsDataSource, val favoritoDataSource: FavoritoDataSource) : BackgroundExecutingUseCase<FilterDocAlertUseCaseParams, List<DocAlert>>() {
    override suspend fun executeInBackground(request: FilterDocAlertUseCaseParams): List<DocAlert> {
        // The data source is opened here but not closed.
        docalertsDataSource.open()
        var docAlerts = if (request.filter.isNotEmpty()) {
            val filterDocAlerts = mutableListOf<DocAlert>()
            request.filter.forEach {
                // searchID must parse as an Int, otherwise toInt throws. An alert under several
                // selected specialties is kept only once, by id.
                filterDocAlerts.addAll(docalertsDataSource.getDocAlertsByEspec(it.searchID.toInt()))
            }
            filterDocAlerts.distinctBy { it.id }
        } else {
            docalertsDataSource.getAllMyDocAlerts(true)
        }
        // Matching is a case-insensitive substring test on the title. fAv is set on every
        // returned alert.
        return (if (request.searchText.isNotEmpty()) {
            docAlerts.filter { it.title.lowercase().contains(request.searchText.lowercase()) }
        } else {
            docAlerts
        }).map {
                val favorito = favoritoDataSource.getFavoritoByTipoId("docalert", it.id.toLong())
                // Alerts are mutated in place. They count as favourite only when a record exists
                // with activated equal to 1.
                it.isFAv = (favorito != null && favorito.activated == 1)
                it
            }

    }
}
