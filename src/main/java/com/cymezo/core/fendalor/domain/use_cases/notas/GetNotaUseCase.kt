/*
 * Returns the note for a given content type and content id. When the repository finds none, it
 * returns an unsaved placeholder instead, so the caller always receives a Nota and never null.
 */
package com.cymezo.core.fendalor.domain.use_cases.notas

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.repository.NotasRepository

internal class GetNotaUseCase(
        val notasRepository: NotasRepository,
): BackgroundExecutingUseCase<GetNotaUseCaseParams, Nota>() {

    override suspend fun executeInBackground(request: GetNotaUseCaseParams): Nota {
        // The Int id from the params is widened to Long for the repository lookup.
        var nota = notasRepository.getNoteByTipoId(request.tipoContenido,request.id.toLong())
        if(nota == null){
            // The placeholder is built from the request: id 0, plus the content id, type and
            // title. A note found in the repository keeps its stored title, and contentTitle is
            // ignored.
            nota = Nota()
            nota.id = 0
            nota.id_contenido = request.id
            nota.tipoContenido = request.tipoContenido
            nota.titulo = request.contentTitle
        }
        return nota
    }
}
