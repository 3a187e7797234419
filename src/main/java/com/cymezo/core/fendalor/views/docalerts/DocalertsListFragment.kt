/*
 * Shows a two-tab list screen holding the user's doc alerts and all specialties, both fetched
 * through the view model. Each of the two render callbacks passed to handleNetworkState stores its
 * result in a field and re-runs botonSeleccionado. That method restyles the tab buttons, rebuilds
 * the ListView adapter for the active tab and switches the empty-state views. The shared field
 * selectedView decides what a row click does. An external alert opens its URL, any other alert
 * opens the detail activity, and a specialty pushes DocalertsByEspecFragment. Views are bound in
 * onCreateView, which must run before onActivityCreated calls botonSeleccionado.
 */
package com.cymezo.core.fendalor.views.docalerts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.docalerts.adapter.DocalertsAdapter
import com.cymezo.core.fendalor.views.docalerts.adapter.EspecialidadesAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

class DocalertsListFragment : FendalorFragment(), OnClickListener {

    /**
     * Replaced as a whole by the alerts render callback; each adapter built for the alerts tab
     * wraps whatever list this holds at that moment.
     */
    private var docalerts: MutableList<DocAlert> = ArrayList()
    private var adapterEspecialidades: EspecialidadesAdapter? = null
    private var adapterDocalerts: DocalertsAdapter? = null
    private var listView: ListView? = null
    private var searchingDocalerts = false

    private var llNoResults: LinearLayout? = null
    private var llTxtResults: LinearLayout? = null

    private val viewModel: DocAlertViewModel by viewModel()

    /**
     * Id of the active tab button, starting on the alerts tab; row clicks and the tab trace both
     * branch on it.
     */
    private var selectedView: Int = R.id.boton_mis_alertas
    private var especialidades: ArrayList<Especialidad> = ArrayList()
    private var banner: BannerView? = null
    /**
     * Assigned in onCreateView and read in onActivityCreated, which hides it in the pediatric
     * variant.
     */
    private lateinit var llBotonera: LinearLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        val rootView = inflater.inflate(R.layout.docalerts_tabs, container, false)
        val titleToolbar = resources.getString(R.string.ID_3300_titulo_controller)
        setTitleToolbar(
            if (Utils.isFendalorPediatrico(activity))
                "Actualización Pediatría" else titleToolbar
        )
        val textView = rootView.findViewById<TextView>(R.id.hint_buscador)
        textView.setText(R.string.ID_3200_placeholder_buscador)

        val linearLayout = rootView.findViewById<View>(R.id.ll_buscador) as LinearLayout
        linearLayout.setOnClickListener {
            // Opens the search activity, passing the "/Docalerts" section path and 2.
            navigation!!.goFendalorBuscadorActivity("/Docalerts", 2)
        }
        llBotonera = rootView.findViewById<LinearLayout>(R.id.botonera)
        listView = rootView.findViewById(R.id.lista)
        // One ListView serves both tabs, so position indexes whichever adapter selectedView last
        // caused to be set.
        listView!!.onItemClickListener = OnItemClickListener { _, _, position, _ ->
            if (selectedView == R.id.boton_mis_alertas) {
                val docalert = adapterDocalerts!!.getItem(position)
                // A value of 1 sends the alert's ulrExterna to the URL dispatcher; any other value
                // opens the detail activity with the alert id under the "id" extra.
                if (docalert!!.alertaExterna == 1) {
                    navigation!!.goFendalorUrlDispatcher(docalert.ulrExterna)
                } else {
                    val intent = Intent(activity, DocalertDetailActivity::class.java)
                    intent.putExtra("id", docalert.id)
                    startActivity(intent)
                }
            } else if (selectedView == R.id.boton_especialidades) {
                val especialdidad = adapterEspecialidades!!.getItem(position)
                val bundle = Bundle()
                // The specialty id is narrowed with toInt() and sent with its title as the new
                // fragment's arguments.
                bundle.putInt("id", especialdidad!!.id.toInt())
                bundle.putString("title", especialdidad.especialidad)
                val docalertsByEspecFragment = DocalertsByEspecFragment()
                docalertsByEspecFragment.arguments = bundle
                callbackNavigation!!.loadFragment(docalertsByEspecFragment)
            }
        }
        llNoResults = rootView.findViewById(R.id.ll_no_results)
        // Until botonSeleccionado runs, the empty-state container shows with its text hidden.
        llNoResults!!.visibility = View.VISIBLE
        llTxtResults = rootView.findViewById(R.id.txt_no_results)
        llTxtResults!!.visibility = View.GONE
        val botonMisAlertas = rootView.findViewById<Button>(R.id.boton_mis_alertas)
        val botonEspecialidades = rootView.findViewById<Button>(R.id.boton_especialidades)
        botonMisAlertas.setOnClickListener(this)
        botonEspecialidades.setOnClickListener(this)
        banner = rootView.findViewById(R.id.banner_view)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both render callbacks re-run botonSeleccionado with the current tab, so the visible list
        // refreshes whichever request finishes first and whichever tab is active.
        handleNetworkState(
            state = viewModel.getMyDocAlert(Utils.isFendalorPediatrico(context)),
            render = { alerts ->
                docalerts = alerts as MutableList<DocAlert>
                botonSeleccionado(selectedView)
            }
        )
        handleNetworkState(
            state = viewModel.allEspecsDocAlerts(),
            render = {
                this.especialidades = it
                botonSeleccionado(selectedView)
            }
        )

        // Runs before any data arrives; with docalerts empty on the default tab, both empty-state
        // views become visible.
        botonSeleccionado(selectedView)
        if (banner != null) {
            getBanners(banner!!, "/Docalerts/Listado", null)
        }
        if (Utils.isFendalorPediatrico(context))
            llBotonera.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps menu_home from being added on top of items already in the menu.
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.boton_mis_alertas) {
            botonSeleccionado(R.id.boton_mis_alertas)
            // botonSeleccionado has already updated selectedView, so the trace reports the newly
            // chosen tab.
            sendTrazaTabs()
        } else if (v.id == R.id.boton_especialidades) {
            botonSeleccionado(R.id.boton_especialidades)
            sendTrazaTabs()
        }
    }

    // Highlights the chosen tab, fills the list and shows the empty-state views when needed
    private fun botonSeleccionado(id: Int) {
        try {
            // Buttons are looked up through the activity; if the fragment is detached,
            // requireActivity throws, the catch returns, and selectedView keeps its old value
            // because it is assigned only after these lookups.
            val botonSeleccionado = requireActivity().findViewById<Button>(id)
            requireActivity().findViewById<Button>(R.id.boton_mis_alertas).setBackgroundResource(R.drawable.btn_blue_line_selector)
            requireActivity().findViewById<Button>(R.id.boton_especialidades)
                .setBackgroundResource(R.drawable.btn_blue_line_selector)
            botonSeleccionado.setBackgroundResource(R.drawable.background_blue_line)
            selectedView = id
            setAdapterFinder(id)
            // Example: on the alerts tab with no alerts, both the container and the text show. On
            // the specialties tab with none loaded, only the container shows. Any non-empty list
            // hides both.
            if (docalerts.isEmpty() && id == R.id.boton_mis_alertas) {
                llNoResults!!.visibility = View.VISIBLE
                llTxtResults!!.visibility = View.VISIBLE
            } else if (especialidades.isEmpty() && id == R.id.boton_especialidades) {
                llNoResults!!.visibility = View.VISIBLE
                llTxtResults!!.visibility = View.GONE
            } else {
                llNoResults!!.visibility = View.GONE
                llTxtResults!!.visibility = View.GONE
            }
        } catch (e: Exception) {
            return
        }
    }


    private fun sendTrazaTabs() {
        var traza = "/Docalerts/Lista/"
        // Yields "/Docalerts/Lista/Mis alertas" for the alerts tab and "/Docalerts/Lista/Ver
        // todas" for any other selection.
        traza += if (selectedView == R.id.boton_mis_alertas) {
            "Mis alertas"
        } else {
            "Ver todas"
        }
        sendTrazaScreen(traza, null)
    }


    private fun setAdapterFinder(vistaActual: Int) {
        if (vistaActual == R.id.boton_mis_alertas) {
            // A fresh adapter is built on every tab switch or data arrival and set on the
            // ListView, then notified so the rows redraw.
            adapterDocalerts = DocalertsAdapter(
                activity,
                R.layout.row_docalert,
                docalerts
            )
            listView!!.adapter = adapterDocalerts
            adapterDocalerts!!.notifyDataSetChanged()
        } else if (vistaActual == R.id.boton_especialidades) {
            // Wraps the especialidades field as it stands now; a later reassignment of that field
            // needs another call here to show.
            adapterEspecialidades =
                EspecialidadesAdapter(activity, R.layout.row, especialidades)
            listView!!.adapter = adapterEspecialidades
            adapterEspecialidades!!.notifyDataSetChanged()
        }
    }


}
