/*
 * Shows an editor for a personal note on one content item, found by id and type and backed by
 * NotasViewModel's view state. On entry it asks the view model for the note, and it asks again
 * whenever the notes LiveData emits. A loading dialog shows while loading, and the editor appears
 * once the state is ready. The edited text is saveable local state seeded from the loaded note,
 * and later loads replace it only until the user types. A save button given to the host through
 * onComposing sends an analytics event and passes the text to createNote, and the showSnackBar
 * flag drives a confirmation snackbar that is reset once it closes.
 */
package com.cymezo.core.fendalor.views.notas

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.SendScreenViewLogEvents
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.fendalor.uicomponents.AppState
import com.fendalor.uicomponents.share.LoadingDialog
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt
import com.fendalor.uicomponents.theme_compose.backgroundBaseALt2
import com.fendalor.uicomponents.theme_compose.colorPrimaryHigh
import com.fendalor.uicomponents.theme_compose.contentMid
import com.fendalor.uicomponents.theme_compose.lightContentHigh
import com.fendalor.uicomponents.theme_compose.midL
import com.fendalor.uicomponents.theme_compose.midSAlt
import kotlinx.coroutines.awaitCancellation
import org.json.JSONObject
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

/**
 * Length step for growing the editor: when the text length is an exact multiple of this, the
 * minimum line count is raised or recomputed.
 */
private const val CHARS_TO_CHANGE_LINES = 120
/**
 * Line count used at start and on empty text, and the floor of the recomputed count.
 */
private const val INITIAL_LINES = 6

/**
 * contentId and contentType key both the note load and the analytics properties, and contentTitle
 * becomes the host's toolbar title through onComposing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesEditorScreen(
    contentId: Int = 0,
    contentType: String = "",
    contentTitle: String = "",
    navController: NavController,
    onComposing: (appChildState: AppState) -> Unit = {},
    analyticsTracks: AnalyticsTracks = koinInject(),
    noteViewModel: NotasViewModel = koinViewModel()
) {
    // The snackbar effect and the Scaffold below share this one remembered instance.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    // Read during composition because the effect body below is a coroutine and cannot read
    // composition locals.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Every read of viewState.value goes through this State, so lambdas built once still see the
    // latest state.
    val viewState = noteViewModel.viewState.collectAsStateWithLifecycle()

    // Runs once per entry into composition. The note is fetched, then fetched again on every
    // getNotasLive() emission. The observer is bound to the screen's lifecycle owner.
    LaunchedEffect(key1 = Unit) {
        noteViewModel.getNote(
            tipoContenido = contentType,
            id = contentId,
            contentTitle = contentTitle
        )
        val notasLive = noteViewModel.getNotasLive()
        // The emitted value is ignored, and any emission reloads the note with the same three
        // arguments.
        val notasObserver = Observer<Any?> {
            noteViewModel.getNote(
                tipoContenido = contentType,
                id = contentId,
                contentTitle = contentTitle
            )
        }
        notasLive.observe(lifecycleOwner, notasObserver)
        // Suspends until the effect leaves composition, and the finally block then unregisters the
        // observer so it does not outlive the screen.
        try {
            awaitCancellation()
        } finally {
            notasLive.removeObserver(notasObserver)
        }
    }

    // Both event builders carry the same content id and type.
    SendScreenViewLogEvents(
        mostrada = { LogEvent.NoteEditionScreenViewMostrada(contentId, contentType) },
        creada = { LogEvent.NoteEditionScreenViewCreada(contentId, contentType) }
    )

    // loading and ready are checked separately, so if both are true the dialog shows over the
    // editor.
    if (viewState.value.loading) {
        LoadingDialog()
    }

    // All editor state below exists only while ready is true, and if ready turns false this state
    // leaves composition and is rebuilt on return.
    if (viewState.value.ready) {
        var lines by rememberSaveable {
            mutableStateOf(INITIAL_LINES)
        }
        // Seeded from whatever note content is present on the first ready composition, while later
        // content arrives through the contenido-keyed effect.
        var text by rememberSaveable {
            mutableStateOf(viewState.value.note?.contenido ?: "")
        }
        // The text seen on the previous run of the line-count effect, which it uses to tell growth
        // from shrinking, and it is not saveable, so it restarts empty after recreation.
        var lastText by remember { mutableStateOf("") }
        LaunchedEffect(key1 = text, block = {
            if (text.isEmpty()) {
                // Clearing the field resets the height to the initial count and clears the
                // history.
                lastText = text
                lines = INITIAL_LINES
                return@LaunchedEffect
            }
            val isTimeToIncrementLines = text.length % CHARS_TO_CHANGE_LINES == 0
            if (lastText.length < text.length) {
                // Only the last character is checked, so newlines pasted mid-text add no line
                // here.
                if (text.last() == '\n') {
                    lines++
                }
                // Growing from 119 to 120 characters gives 120 % 120 == 0 and one more line, and a
                // newline typed as the 120th character adds two lines.
                if (isTimeToIncrementLines) {
                    lines++
                }
            } else if (lastText.count { it == '\n' } > text.count { it == '\n' }) {
                // Any edit that lowers the newline count removes exactly one line, even when
                // several newlines go at once.
                lines--
            } else {
                // Reached when the text shrank or kept its length without losing newlines, and the
                // count is rebuilt from scratch only at an exact multiple.
                if (isTimeToIncrementLines) {
                    // Recalcula las líneas según la longitud del texto y sus saltos de línea
                    val temporalLines =
                        (text.length / CHARS_TO_CHANGE_LINES) + text.count { it == '\n' }
                    // 240 characters with 3 newlines give 2 + 3 = 5, which is below 6, so the
                    // count becomes 6, while 720 characters with 1 newline give 6 + 1 = 7.
                    if (temporalLines < INITIAL_LINES) {
                        lines = INITIAL_LINES
                    } else {
                        lines = temporalLines
                    }
                }
            }
            lastText = text
        })

        /* Si el usuario modificó el texto al inicial del componente, lo hace saber
        * para que no sobreescriba el contenido modificado.
        * */
        var didModifyInitialText by rememberSaveable {
            // Saveable, so after recreation a reload still does not overwrite the user's edits.
            mutableStateOf(false)
        }
        // Runs on the first ready composition and again whenever a reload brings different
        // content.
        LaunchedEffect(key1 = viewState.value.note?.contenido, block = {
            if (!didModifyInitialText) {
                val newIntialText = viewState.value.note?.contenido ?: ""
                // Setting lastText equal to text makes the text-keyed effect see no growth and no
                // lost newline, so it only recomputes when the length is an exact multiple of 120.
                lastText = newIntialText
                text = newIntialText
            }
        })

        LaunchedEffect(Unit) {
            // Sent once because of the Unit key, and the click handler reads text and viewState
            // through their State holders, so it saves the current text. A note id of 0 sends the
            // Guardar event, while any other id or a null note sends Editar, before createNote
            // runs.
            onComposing(
                AppState(
                    toolbarTile = contentTitle,
                    showLogo = false,
                    showBack = true,
                    actions = {
                        Button(
                            modifier = Modifier.scale(0.9f),
                            shape = RoundedCornerShape(10.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colorPrimaryHigh,
                            ),
                            onClick = {
                                val editOrCreateNoteTrackProperties = JSONObject()
                                editOrCreateNoteTrackProperties.put("id_contenido", contentId)
                                editOrCreateNoteTrackProperties.put("tipo_contenido", contentType)

                                if (viewState.value.note?.id == 0L)
                                    analyticsTracks.sendTrazaEvent("/Notas/Evento/Guardar", editOrCreateNoteTrackProperties)
                                else
                                    analyticsTracks.sendTrazaEvent("/Notas/Evento/Editar", editOrCreateNoteTrackProperties)
                                noteViewModel.createNote(text)
                            }
                        ) {

                        }
                    }
                )
            )
        }

        // The flag is the key, so this runs each time the view model flips it.
        LaunchedEffect(
            key1 = viewState.value.showSnackBar
        ) {
            // Guards the rerun caused by the reset to false below.
            if (viewState.value.showSnackBar) {
                snackbarHostState.showSnackbar(
                    message = StringUtils.getString(R.string.ID_2600_nota_actualizada)
                )
                // showSnackbar suspends until the snackbar is dismissed or times out, so the flag
                // is cleared only afterwards, and a later true starts the effect again.
                noteViewModel.setShowSnackBar(false)
            }
        }

        // The Scaffold here only provides the snackbar host around the editor.
        Scaffold(
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState
                )
            }
        ) { _ ->
            // Screen content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundBaseALt2),
                contentAlignment = Alignment.TopStart,
            ) {
                // Vertical scrolling lets a field grown through minLines extend past the screen.
                Column(
                    modifier = Modifier
                        .padding(16.dp)
                        .verticalScroll(
                            state = rememberScrollState(),
                        )
                        .fillMaxWidth(),
                ) {
                    // The two headings use literal strings, unlike the snackbar message, which
                    // comes from a string resource.
                    Text(
                        modifier = Modifier.padding(bottom = 16.dp),
                        text = "Nota personal",
                        color = lightContentHigh,
                        style = midL.titleSmall
                    )
                    Text(
                        modifier = Modifier.padding(bottom = 8.dp),
                        text = "Nota",
                        color = contentMid,
                        style = midSAlt.titleSmall
                    )
                    // minLines ties the field's height to the lines counter, and
                    // animateContentSize animates each change. onValueChange sets
                    // didModifyInitialText before updating text, so later note loads stop
                    // replacing the user's edits.
                    OutlinedTextField(
                        modifier = Modifier
                            .animateContentSize()
                            .fillMaxWidth(),
                        value = text,
                        onValueChange = {
                            didModifyInitialText = true
                            text = it
                        },
                        placeholder = {

                        },
                        shape = RoundedCornerShape(10.dp),
                        minLines = lines,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = contentMid,
                            unfocusedTextColor = contentMid,
                            focusedContainerColor = backgroundBaseALt,
                            unfocusedContainerColor = backgroundBaseALt,
                            focusedBorderColor = backgroundBaseALt,
                            unfocusedBorderColor = backgroundBaseALt
                        )
                    )
                }
            }
        }
    }
}
