/*
 * Lets the user write or edit a note tied to a piece of content named by intent extras. onCreate
 * reads the content id and type, then loads any saved note through the view model inside
 * lifecycleScope. If a note is found, its text is shown; otherwise a new note is prepared with the
 * content id, type and title. The save button copies the typed text and a timestamp into that
 * note, sends a trace event that differs for editing and creating, and submits it with createNota.
 * The activity closes once that request succeeds.
 */
package com.cymezo.core.fendalor.views.notas

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.tools.FendalorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotesEditorActivity : FendalorActivity() {

    companion object {
        protected const val TAG = "NotesEditorActivity"
    }

    private var contentID: Int = 0
    private var contentType: String? = ""
    internal var mNote: Nota? = null

    internal var txtNote: EditText? = null
    private var btnGuardar: Button? = null

    private var existNote = false
    val viewModel by viewModel<NotasViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {

        //Get Intent data
        contentID = intent.getIntExtra("content_id", 0)
        contentType = intent.getStringExtra("content_type")
        val content_title = intent.getStringExtra("content_title")

        // This must run after the extras are read, because it copies contentID and contentType
        // into the trace variables.
        setVariables()

        super.onCreate(savedInstanceState)

        setContentView(R.layout.notas_editor)

        initializeToolbar()

        // Only an empty string falls back to the resource title, so a missing extra passes null
        // through.
        setTitleToolbar(
            if (content_title != "") content_title else resources.getString(R.string.ID_0510_notas)
        ) //Título del toolbar

        setUIElements()

        // El Intent nos pasa el id, pero consultamos la información de la nota a guardar
        lifecycleScope.launch {
            // The non-null assertion throws if the content_type extra was absent.
            mNote =
                viewModel.getNoteByTipoId(contentType!!, contentID.toLong())

            mNote?.let{
                existNote = true
                // The text is set on the main thread because the view may only be touched there.
                withContext(Dispatchers.Main) {
                    // La nota ya existe, se muestra
                    txtNote!!.setText(mNote!!.contenido)
                }
            } ?: run {
                //No hay nota, asi que definimos su id y tipo
                mNote = Nota()
                mNote!!.id = 0
                mNote!!.id_contenido = contentID
                mNote!!.tipoContenido = contentType!!
                // This throws when the content_title extra is missing.
                mNote!!.titulo = content_title!!
                existNote = false
            }
        }

    }

    private fun setVariables() {
        try {
            variables.put("id_contenido", contentID)
            variables.put("tipo_contenido", contentType)
        } catch (e: JSONException) {
            // Si no se pueden añadir las variables, se continúa sin ellas
        }
    }

    private fun setUIElements() {
        btnGuardar = findViewById<View>(R.id.btn_save_note) as Button
        txtNote = findViewById<View>(R.id.txt_note) as EditText
        // Taps are ignored until the coroutine in onCreate has assigned mNote.
        btnGuardar!!.setOnClickListener { _ ->
            if (mNote == null) return@setOnClickListener

            mNote!!.contenido = txtNote!!.text.toString() //Contenido de la nota
            mNote!!.timestamp = System.currentTimeMillis()
            // Traza
            if (existNote) {
                // La nota ya existía, se estaba editando
                sendTrazaEvent("/Notas/Evento/Editar", variables)
            } else {
                // Crea una nueva nota
                sendTrazaEvent("/Notas/Evento/Guardar", variables)
            }
            sendToCloud()

        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> {
                super.onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    private fun sendToCloud() {
        // On error only a trace event is sent, and the activity stays open so saving can be
        // retried.
        handleNetworkState(state = viewModel.createNota(mNote!!),
            render = {
                finish()
            }, error = {
                analytics.sendTrazaEvent("/Evento/TimeoutsetNota", null)
            }
        )
    }
}
