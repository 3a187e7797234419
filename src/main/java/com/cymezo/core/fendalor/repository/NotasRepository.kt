/*
 * Keeps the user's notes in a local store and syncs them with the server through CoreApi, building
 * endpoint URLs with FendalorWS. Notes from the server become Nota objects whose titles are looked
 * up in SearchTitleDataSource. That source is opened before the lookups and closed after them.
 * Reads, creates and deletes go through CallUtil, which is given lambdas for the network call,
 * response mapping, fetch decision, saving and cache loading, and returns a Flow of ApiCallState.
 */
package com.cymezo.core.fendalor.repository

import android.content.SharedPreferences
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.model.db.notas.NotasDataSource
import com.cymezo.core.fendalor.model.db.notas.SearchTitleDataSource
import com.cymezo.core.fendalor.model.entities.notas.Nota
import kotlinx.coroutines.flow.Flow

class NotasRepository(
    val dataSource: NotasDataSource,
    val api: CoreApi,
    val preferences: SharedPreferences,
    val idoctudWS: FendalorWS,
    val analyticsTracks: AnalyticsTracks,
    val searchTitleDataSource: SearchTitleDataSource
) {
    /**
     * shouldFetch asks for the network only when the local store holds no notes. Once any note is
     * cached, loadFromCache serves the list. The mapped server list is written through
     * bulkInsertNotes.
     */
    fun getMisNotas(): Flow<ApiCallState<List<Nota>>> = CallUtil(
        processResponse = { apiNotasList ->
            searchTitleDataSource.open()
            val notasList = apiNotasList.map {
                // Each title is looked up by the id and type parsed from the server item. The
                // timestamp is the device clock at mapping time, not a server value, so all notes
                // in one batch get nearly the same time.
                Nota(
                    id_contenido = it.getIDFromString(),
                    tipoContenido = it.content_type,
                    titulo = searchTitleDataSource.getTitulo(
                        it.getIDFromString(),
                        it.getTipoVinculanteFromString()
                    ),
                    contenido = it.texto,
                    timestamp = System.currentTimeMillis(),
                )
            }
            searchTitleDataSource.close()
            notasList
        },
        loadFromNetWorkAction = {
            api.getNotas(idoctudWS.getUrlWebService("/services/rest/notas/getNotas"))
        },
        true,
        shouldFetch = {
            dataSource.getAllNotes().isEmpty()
        },
        saveCallResults = {
            dataSource.bulkInsertNotes(it)
        },
        loadFromCache = {
            dataSource.getAllNotes()
        }
    ).init()

    /**
     * Runs the same mapping as getMisNotas but without CallUtil or a cache check, so every call
     * hits the server. Errors from the API call propagate to the caller.
     */
    suspend fun fetchAndSaveNotes() {
        val apiNotasList = api.getNotas(idoctudWS.getUrlWebService("/services/rest/notas/getNotas"))
        searchTitleDataSource.open()
        val notasList = apiNotasList.map {
            Nota(
                id_contenido = it.getIDFromString(),
                tipoContenido = it.content_type,
                titulo = searchTitleDataSource.getTitulo(
                    it.getIDFromString(),
                    it.getTipoVinculanteFromString()
                ),
                contenido = it.texto,
                timestamp = System.currentTimeMillis(),
            )
        }
        // The title lookups run eagerly inside map, so closing is only valid after the whole list
        // is built.
        searchTitleDataSource.close()
        dataSource.bulkInsertNotes(notasList)
    }

    /**
     * shouldFetch is always true, so the server is called on every create; the note is written
     * locally through saveCallResults.
     */
    fun createNote(note: Nota): Flow<ApiCallState<Unit>> = CallUtil(
        processResponse = {

        },
        loadFromNetWorkAction = {
                api.createNote(
                    idoctudWS.getUrlWebService("/services/rest/notas/setNota"),
                    note.tipoContenido,
                    note.id_contenido.toLong(),
                    note.contenido,
                )
        },
        false,
        shouldFetch = {
            true
        },
        saveCallResults = {
            dataSource.bulkInsertNotes(listOf(note))
        },
    ).init()

    /**
     * Posts to the delNota endpoint; saveCallResults removes the local note matching both id_contenido
     * and tipoContenido.
     */
    fun deleteNote(note: Nota): Flow<ApiCallState<Unit>> = CallUtil(
        processResponse = {

        },
        loadFromNetWorkAction = {
            api.createNote(
                idoctudWS.getUrlWebService("/services/rest/notas/delNota"),
                note.tipoContenido,
                note.id_contenido.toLong(),
                note.contenido,
            )
        },
        false,
        shouldFetch = {
            true
        },
        saveCallResults = {
            dataSource.deleteNota(note.id_contenido, note.tipoContenido)
        },
    ).init()

    /**
     * Reads only the local store; the id is a Long, matching the toLong conversion applied to
     * id_contenido when notes are sent.
     */
    suspend fun getNoteByTipoId(
        tipoCont: String,
        id: Long,
    ) = dataSource.getNoteByTipoId(tipoCont, id)

    /**
     * Same lookup as getNoteByTipoId but returned from the data source as an observable variant
     * instead of a single read.
     */
    suspend fun getNoteByTipoIdFlow(
        tipoCont: String,
        id: Long,
    ) = dataSource.getNoteByTipoIdFlow(tipoCont, id)
}
