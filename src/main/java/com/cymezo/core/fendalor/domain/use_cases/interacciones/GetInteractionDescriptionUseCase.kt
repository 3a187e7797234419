/*
 * Builds an HTML page describing one interaction. It reads the paragraphs of epigraph 6 from
 * either the medicine or the active-ingredient source, joins them with line breaks, wraps them
 * between a base header and closing tags, and then applies HTML fixes.
 */
package com.cymezo.core.fendalor.domain.use_cases.interacciones

import com.cymezo.core.fendalor.common.FendalorConstants
import com.cymezo.core.fendalor.common.utils.applyContentHtmlFixes
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.medicamentos.EpigrafeDataSource

/**
 *Clase para sacar la descripción de una interacción
 */
internal class GetInteractionDescriptionUseCase constructor(
    private val epigrafeDataSource: EpigrafeDataSource
) : BackgroundExecutingUseCase<GetInteractionDescriptionUseCaseParams, String>() {

    override suspend fun executeInBackground(
        data: GetInteractionDescriptionUseCaseParams
    ): String {
        epigrafeDataSource.open()
        // isMedicamento chooses the medicine query, otherwise the active-ingredient query; both
        // ask for epigraph 6.
        val parrafos: ArrayList<String> = if(data.isMedicamento) {
            epigrafeDataSource.getTextoEpigrafeMed(data.interaccion, 6)
        } else {
            epigrafeDataSource.getTextoEpigrafePa(data.interaccion, 6)
        }
        epigrafeDataSource.close()

        var contenidoEpigrafeHtml = ""
        // Each paragraph gets a trailing <br/>, so "a" and "b" give "a<br/>b<br/>"; an empty list
        // leaves the body empty.
        for (parrafo in parrafos) {
            contenidoEpigrafeHtml += "$parrafo<br/>"
        }

        /* Aplicamos unos arreglos en el contenido html para evitar errores */
        val html = applyContentHtmlFixes(ArrayList<String>().apply {
            add(FendalorConstants.HTML_BASE)
            add(contenidoEpigrafeHtml)
            add("</body></html>")
        }.joinToString(separator = ""))

        return html
    }
}
