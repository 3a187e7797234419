/*
 * Saves a new note to the local notes store, then sends it to the notes web service. The two steps
 * run one after the other inside the background use case, with no link between them other than
 * their order.
 */
package com.cymezo.core.fendalor.domain.use_cases.notas

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.notas.NotasDataSource

internal class CreateNoteUseCase(
        val fendalorWS: FendalorWS,
        val coreApi: CoreApi,
        val dataSource: NotasDataSource
): BackgroundExecutingUseCase<CreateNoteUseCaseParams, Unit>() {


    override suspend fun executeInBackground(request: CreateNoteUseCaseParams) {

        // The note goes into the local store first as a one-element batch. If the remote call
        // below throws, the local row is already written and stays in place.
        dataSource.bulkInsertNotes(listOf(request.note))

        val url = fendalorWS.getUrlWebService("/services/rest/notas/setNota")

        // Only the content type, the content id (widened from Int to Long) and the content text
        // are sent. Other fields of the note, such as its own id or title, are not part of this
        // request.
        coreApi.createNote(
                url,
                request.note.tipoContenido,
                request.note.id_contenido.toLong(),
                request.note.contenido
        )

    }
}
