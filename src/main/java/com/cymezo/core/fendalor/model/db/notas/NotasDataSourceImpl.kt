/*
 * Implements the note contract by forwarding each call to the DAO returned by
 * appDatabase.misNotaDao(), keeping no state of its own; updateNota is the only method that adds
 * logic, reading the stored note before writing it back.
 */
package com.cymezo.core.fendalor.model.db.notas

import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import kotlinx.coroutines.flow.Flow

class NotasDataSourceImpl(val appDatabase: AppDatabase): NotasDataSource {
    override suspend fun bulkInsertNotes(notes: List<Nota>) {
        appDatabase.misNotaDao().insertMisNotas(notes)
    }

    override suspend fun getAllNotes(): List<Nota> {
        return appDatabase.misNotaDao().getMisNotas()
    }

    override suspend fun deleteNota(idContenido: Int, tipoCont: String) {
        appDatabase.misNotaDao().deleteNota(idContenido, tipoCont)
    }

    override suspend fun deleteAllNotas() {
        appDatabase.misNotaDao().deleteMisNota()
    }

    override suspend fun updateNota(idContenido: Int, tipoContenido: String, contenido: String) {
        // This is a read-modify-write: when no note matches the id and type, the method returns
        // quietly without creating one; otherwise it sets the timestamp to the current epoch
        // milliseconds along with the new content, then writes the whole entity back.
        val nota = appDatabase.misNotaDao().getNotaBy(idContenido, tipoContenido) ?: return
        nota.timestamp = System.currentTimeMillis()
        nota.contenido = contenido
        appDatabase.misNotaDao().updateNota(nota)
    }

    override suspend fun getNoteByType(tipoCont: String): List<Nota> {
        return appDatabase.misNotaDao().getNoteByType(tipoCont)
    }

    override suspend fun getNoteByTypes(tipoCont1: String, tipoCont2: String): List<Nota> {
        return appDatabase.misNotaDao().getNoteByTypes(tipoCont1, tipoCont2)
    }

    override suspend fun getNoteByTipoId(tipoCont: String, id: Long): Nota? {
        return appDatabase.misNotaDao().getNoteByTipoId(tipoCont, id)
    }

    override suspend fun getNoteByTipoIdFlow(tipoCont: String, id: Long): Flow<Nota?> {
        return appDatabase.misNotaDao().getNoteByTipoIdFlow(tipoCont, id)
    }
}
