/*
 * Builds the warning list shown for one id. It picks the PA or the medicamento queries by
 * request.isPa and reads both the warnings and an alert text. A non-empty alert becomes its own
 * first entry, and the fetched warnings follow it.
 */
package com.cymezo.core.fendalor.domain.use_cases.epigrafes

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource
import com.cymezo.core.fendalor.model.entities.medicamentos.Advertencia
import com.cymezo.core.fendalor.views.medicamentos.CATEGORIA_ALERTA
import com.cymezo.core.fendalor.views.medicamentos.adapter.AdvertenciasAdapter

class GetEpigrafeAdvertenciasUseCase(val epigrafeDataSource: EpigrafeDataSource) :
    BackgroundExecutingUseCase<GetEpigrafeAdvertenciasUseCaseparams, List<Advertencia>>() {
    override suspend fun executeInBackground(request: GetEpigrafeAdvertenciasUseCaseparams): List<Advertencia> {
        var advertencias = listOf<Advertencia>()
        var alerta: String
        // Both queries run between one open() and close() pair, so the data source is closed
        // before the list is built.
        epigrafeDataSource.open()
        val advertenciaList = mutableListOf<Advertencia>()
        if (request.isPa) {
            advertencias = epigrafeDataSource.getAdvertenciasPA(request.id)
            alerta = epigrafeDataSource.getTextoAlertaPa(request.id)
        } else {
            advertencias = epigrafeDataSource.getAdvertenciasMedicamento(request.id)
            alerta = epigrafeDataSource.getTextoAlertaMedicamento(request.id)
        }
        epigrafeDataSource.close()
        // An empty alert text adds no entry, so the result is empty when there are also no
        // warnings.
        if (alerta.isNotEmpty()) {
            val advertencia = Advertencia()
            advertencia.texto = alerta
            advertencia.categoria = CATEGORIA_ALERTA
            advertencia.cabeceraLista = AdvertenciasAdapter.CABECERA_ALERTA
            advertenciaList.add(advertencia)
        }
        if (advertencias.isNotEmpty()) {
            // Only the first fetched warning gets the warning header, set on the object the data
            // source returned. For example, an alert plus 3 warnings gives 4 entries, with headers
            // at index 0 (alert) and index 1.
            advertencias.get(0).cabeceraLista = AdvertenciasAdapter.CABECERA_ADVERTENCIA
            advertenciaList.addAll(advertencias)
        }
        // toList() hands back a read-only copy instead of the mutable builder list.
        return advertenciaList.toList()
    }
}
