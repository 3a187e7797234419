/*
 * Holds the notes screen state and offers note operations in two styles. Thin pass-throughs turn
 * NotasRepository flows into LiveData or return its values directly. State-driven methods run use
 * cases and copy a new NotesScreenState with changed loading, ready, note and showSnackBar fields.
 * getNote must succeed before createNote, because createNote reads the note back from the current
 * state. showSnackBar is raised after a successful save and stays set until setShowSnackBar clears
 * it.
 */
package com.cymezo.core.fendalor.views.notas

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.domain.use_cases.notas.CreateNoteUseCase
import com.cymezo.core.fendalor.domain.use_cases.notas.CreateNoteUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.notas.GetNotaUseCase
import com.cymezo.core.fendalor.domain.use_cases.notas.GetNotaUseCaseParams
import com.cymezo.core.fendalor.domain.use_cases.share.UseCaseExecutor
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.repository.NotasRepository
import com.cymezo.core.share.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow

class NotasViewModel internal constructor(
    val notasRepository: NotasRepository,
    internal val getNotaUseCase: GetNotaUseCase,
    internal val createNoteUseCase: CreateNoteUseCase,
    useCaseExecutorProvider: (CoroutineScope) -> UseCaseExecutor
) : BaseViewModel<NotesScreenState, Unit>(useCaseExecutorProvider) {

    /**
     * Each call wraps the repository flow in a new LiveData that collects on the main dispatcher
     * while it has active observers, so observers should share one instance rather than call this
     * again.
     */
    fun getNotasLive(): LiveData<ApiCallState<List<Nota>>> {
        return notasRepository.getMisNotas().asLiveData(Dispatchers.Main)
    }

    /**
     * Returns one lookup result directly; getNoteByTipoIdFlow is the streaming form of the same
     * query.
     */
    suspend fun getNoteByTipoId(tipoCont: String, id: Long): Nota? {
        return notasRepository.getNoteByTipoId(tipoCont, id)
    }

    fun createNota(note: Nota): LiveData<ApiCallState<Unit>> {
        return notasRepository.createNote(note).asLiveData(Dispatchers.Main)
    }

    fun deleteNota(note: Nota): LiveData<ApiCallState<Unit>> {
        return notasRepository.deleteNote(note).asLiveData(Dispatchers.Main)
    }

    /**
     * Marked suspend even though it only hands back the repository Flow, so callers still need a
     * coroutine to obtain it.
     */
    suspend fun getNoteByTipoIdFlow(tipoCont: String, id: Long): Flow<Nota?> {
        return notasRepository.getNoteByTipoIdFlow(tipoCont, id)
    }

    /**
     * The casts to NotesScreenState throughout this class rely on viewState holding the type
     * created here.
     */
    override fun initialState(): NotesScreenState {
        return NotesScreenState()
    }

    /**
     * Sets loading before the use case runs; the callback clears it and sets ready once a
     * note arrives.
     */
    fun getNote(tipoContenido: String, id: Int, contentTitle: String) {
        updateViewState {
            (viewState.value as NotesScreenState).copy(
                loading = true
            )
        }
        // The success copy is built from viewState as it is when the callback runs, so any fields
        // changed meanwhile are kept.
        executeCase(
            getNotaUseCase,
            GetNotaUseCaseParams(tipoContenido, id, contentTitle),
            onSuccess = { note ->
            updateViewState(
                (viewState.value as NotesScreenState).copy(
                    note = note,
                    loading = false,
                    ready = true
                )
            )
        })
    }

    fun createNote(content: String) {
        // This is null until getNote has succeeded, and the !! on the next line then throws
        // NullPointerException.
        val note = (viewState.value as NotesScreenState).note
        // This edits the Nota object that is already held in state, so the new content is written
        // in place before the copy below.
        note!!.contenido = content
        updateViewState {
            (viewState.value as NotesScreenState).copy(
                note = note,
                loading = true
            )
        }
        executeCase(
            createNoteUseCase,
            CreateNoteUseCaseParams((viewState.value as NotesScreenState).note!!),
            onSuccess = {
            updateViewState {
                (viewState.value as NotesScreenState).copy(
                    note = note,
                    loading = false,
                    showSnackBar = true
                )
            }
        })
    }

    /**
     * Only the snackbar flag changes, and copy keeps every other field of the state as it is.
     */
    fun setShowSnackBar(showSnackBar: Boolean) {
        updateViewState {
            (viewState.value as NotesScreenState).copy(showSnackBar = showSnackBar)
        }
    }
}
