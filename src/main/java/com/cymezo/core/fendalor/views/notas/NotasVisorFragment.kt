/*
 * Shows one saved note for the content item named in the fragment arguments, and lets the user
 * open that item's detail screen, edit the note in a separate activity, or delete it after
 * confirming. onCreate reads the id and type, records them in the shared trace variables, and
 * collects the note flow while the fragment is resumed. Each emission is stored in mNote and fills
 * the views built in onCreateView. The buttons, navigation and deletion all read mNote, so they
 * expect a note to have been emitted first. A successful deletion finishes the host activity.
 */
package com.cymezo.core.fendalor.views.notas

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.tools.FendalorFragment
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is the click listener for both the show button and the edit button, and onClick
 * tells them apart by view id.
 */
class NotasVisorFragment : FendalorFragment(), View.OnClickListener {

    val viewModel: NotasViewModel by viewModel()

    companion object {
        protected const val TAG = "NotasVisorFragment"
    }

    var contentID = 0
    var contentType: String? = null
    /**
     * Holds the latest emission from the flow, including a null one, because it is assigned before
     * the null check.
     */
    var mNote: Nota? = null

    var txtFecha: TextView? = null
    var txtContenido: TextView? = null

    private var btnShow: Button? = null
    private var btnEdit: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        // Missing arguments give id 0 and a null type, and a null type makes contentType!! throw
        // when the flow is requested.
        contentID = requireArguments().getInt("content_id", 0)
        contentType = requireArguments().getString("content_type")

        setVariables()

        lifecycleScope.launch {
            // Collection stops when the fragment leaves RESUMED and starts again on each resume,
            // so the note is read from the flow again after returning from the editor. It also
            // starts only after onCreateView has set the views used with !! below.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.getNoteByTipoIdFlow(contentType!!, contentID.toLong()).collect {
                    mNote = it
                    if (mNote != null) {
                        val time = mNote!!.timestamp
                        val strFecha: String
                        // A zero timestamp counts as never modified and shows "---". Any other
                        // value is formatted as day/month/year in the device's default time zone.
                        if (time == 0L) {
                            strFecha = "---"
                        } else {
                            strFecha = resources.getString(R.string.ID_2600_notas_modificada) + " " +
                                    SimpleDateFormat("dd/MM/yyyy").format(Date(time))
                        }

                        txtContenido!!.text = mNote!!.contenido
                        txtFecha!!.text = strFecha
                        setNameButton()
                    }
                }
            }
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * A JSONException from put is ignored, so the trace variables may lack these keys.
     */
    private fun setVariables() {
        try {
            variables.put("id_contenido", contentID)
            variables.put("tipo_contenido", contentType)
        } catch (ex: JSONException) {
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val layout = inflater.inflate(R.layout.notas_visor, container, false)
        // These are read again from the same arguments, so they keep the values set in onCreate.
        contentID = requireArguments().getInt("content_id", 0)
        contentType = requireArguments().getString("content_type")
        var title = requireArguments().getString("content_title")
        val hasFicha = requireArguments().getBoolean("has_ficha", false)

        // An empty title falls back to the generic notes string.
        if (title != "") {
            setTitleToolbar(title!!)
        } else {
            setTitleToolbar(getResources().getString(R.string.ID_0510_notas))
        }

        txtContenido = layout.findViewById<View>(R.id.txt_contenido) as TextView
        txtFecha = layout.findViewById<View>(R.id.txt_fecha) as TextView
        btnShow = layout.findViewById<View>(R.id.btn_show_note) as Button
        btnShow!!.setOnClickListener(this)
        btnEdit = layout.findViewById<View>(R.id.btn_edit_note) as Button
        btnEdit!!.setOnClickListener(this)

        return layout
    }

    /**
     * Only the listed types change the label, and both tool types share one string. Any other type
     * keeps the label from the layout.
     */
    internal fun setNameButton() {
        when (mNote!!.tipoContenido) {
            "herra_html5" -> btnShow!!.setText(R.string.ID_2605_ver_herramienta)
            "medicamento" -> btnShow!!.setText(R.string.ID_2605_ver_medicamento)
            "combinacion" -> btnShow!!.setText(R.string.ID_2605_ver_combinacion)
            "patologia" -> btnShow!!.setText(R.string.ID_2605_ver_patologia)
            "pa" -> btnShow!!.setText(R.string.ID_2605_ver_pa)
            "herramientas" -> btnShow!!.setText(R.string.ID_2605_ver_herramienta)
        }
    }

    override fun onClick(v: View) {

        if (v.id == R.id.btn_show_note) {
            goToFicha()
        } else if (v.id == R.id.btn_edit_note) {
            // The editor gets the same argument keys this fragment reads, filled from the note
            // rather than from this fragment's arguments.
            val params = Bundle()
            params.putInt("content_id", mNote!!.id_contenido)
            params.putString("content_type", mNote!!.tipoContenido)
            params.putString("content_title", mNote!!.titulo)

            val intent = Intent(activity, NotesEditorActivity::class.java)
            intent.putExtras(params)
            startActivity(intent)
        }
    }

    private fun goToFicha() {
        val type = mNote!!.tipoContenido
        val id = mNote!!.id_contenido
        // Patologia opens by a deep-link string with its id and title in a Bundle. The other
        // branches use typed navigation calls with the shared callback.
        when (type) {
            "combinacion" -> navigation!!.goFichaCombiPA(callbackNavigation, id)
            "patologia" -> {
                val params = Bundle()
                params.putLong("id", id.toLong())
                params.putString("titulo", mNote!!.titulo)
                navigation!!.goFendalorOpenClean("fendalor://patologias/detalle", params)
            }
            "pa" -> navigation!!.goFichaPA(callbackNavigation, id)
            "medicamento" -> navigation!!.goFichaMed(callbackNavigation, id)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first leaves only the delete item in the menu.
        menu.clear()
        inflater.inflate(R.menu.menu_delete, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Returning true consumes the selection, so the delete item is not passed on.
        return if (id == R.id.menu_borrar) {
            alertaBorrar()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun alertaBorrar() {
        val dialog = Dialog(requireActivity(), R.style.Theme_Dialog)
        dialog.setContentView(R.layout.dialog_dos_boton)

        val content = dialog.findViewById<View>(R.id.contenido) as TextView
        content.setText(R.string.ID_2605_confirmar_eliminar_nota)
        val btnOK = dialog.findViewById<View>(R.id.boton_ok) as Button
        btnOK.setOnClickListener {
            // The dialog is closed before deleting, because a success finishes the activity.
            dialog.cancel()
            deleteNote()
        }
        val btnCancel = dialog.findViewById<View>(R.id.boton_cancel) as Button
        btnCancel.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    private fun deleteNote() {
        // The trace event is sent before the request, whatever its outcome. On success, render
        // finishes the host activity. On error, only a timeout trace is recorded, so the note and
        // the screen stay as they are.
        sendTrazaEvent("/Notas/Evento/Borrar", variables)
        handleNetworkState(
            state = viewModel.deleteNota(mNote!!),
            render = {
                requireActivity().finish()
            },
            error = {
                analytics?.sendTrazaEvent("/Evento/TimeoutdelNota", null)
            },
        )
    }
}
