/*
 * Suspending contract for storing notes keyed by a content type and a content id: callers insert
 * in bulk, read, update or delete by those keys, and can observe one note through a Flow instead
 * of re-querying.
 */
package com.cymezo.core.fendalor.model.db.notas

import com.cymezo.core.fendalor.model.entities.notas.Nota
import kotlinx.coroutines.flow.Flow

interface NotasDataSource {
    suspend fun bulkInsertNotes(notes: List<Nota>)
    suspend fun getAllNotes(): List<Nota>
    suspend fun deleteNota(idContenido: Int, tipoCont: String)
    suspend fun deleteAllNotas()
    suspend fun updateNota(idContenido: Int, tipoContenido: String, contenido: String)
    suspend fun getNoteByType(tipoCont: String): List<Nota>
    suspend fun getNoteByTypes(tipoCont1: String, tipoCont2: String): List<Nota>
    suspend fun getNoteByTipoId(tipoCont: String, id: Long): Nota?
    suspend fun getNoteByTipoIdFlow(tipoCont: String, id: Long): Flow<Nota?>
}
