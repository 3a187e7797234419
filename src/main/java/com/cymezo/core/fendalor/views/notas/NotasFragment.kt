/*
 * Shows the user's notes in a list, with an ad banner and a view for when there are no notes.
 * onCreateView looks up the views and wires the row click, and onActivityCreated requests the
 * banner. Each onResume reloads the notes through the view model, builds a new adapter and shows
 * or hides the empty view. Tapping a row opens NotasVisorActivity with the note's id, type and
 * title as extras.
 */
package com.cymezo.core.fendalor.views.notas

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ListView

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.model.entities.notas.Nota
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.notas.adapter.NotasAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Pantalla de notas
 *
 *
 */
class NotasFragment : FendalorFragment() {

    companion object {
        protected const val TAG = "NotasFragment"
    }

    /**
     * Supplied by Koin through the viewModel() delegate.
     */
    private val viewModel: NotasViewModel by viewModel()

    /**
     * A new adapter replaces this one on every load, and the click listener reads rows from
     * whichever adapter is current.
     */
    private var adapter: NotasAdapter? = null

    private var bannerView: BannerView? = null
    private var listaNotas: ListView? = null
    private var noResults: LinearLayout? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.notas_list, container, false)

        setTitleToolbar(resources.getString(R.string.ID_0510_notas))
        noResults = view.findViewById<View>(R.id.no_results) as LinearLayout
        listaNotas = view.findViewById<View>(R.id.notas_lista) as ListView

        // The extras carry the tapped note's id, type and title. has_ficha is always true from
        // this screen.
        listaNotas!!.setOnItemClickListener { parent, view, position, id ->
            val nota = adapter!!.getItem(position)
            val bundle = Bundle()
            bundle.putInt("content_id", nota!!.id_contenido)
            bundle.putString("content_type", nota.tipoContenido)
            bundle.putString("content_title", nota.titulo)
            bundle.putBoolean("has_ficha", true)
            val intent = Intent(activity, NotasVisorActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        bannerView = view.findViewById<View>(R.id.banner_view) as BannerView
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        bannerView?.let {
            // Requests banners for the "/Notas" section, passing null as the third argument.
            this@NotasFragment.getBanners(it, "/Notas", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current when the user comes back, for example
        // after closing the note viewer.
        loadData()
    }

    private fun loadData() {
        // handleNetworkState gets the view model's notes and calls render with the loaded list.
        // The empty view is shown only when that list has no items.
        handleNetworkState(state = viewModel.getNotasLive(),
                render = { result: List<Nota> ->
                    adapter = NotasAdapter(activity, R.layout.row_notas, result)
                    listaNotas!!.adapter = adapter
                    if(!result.isEmpty()) {
                        noResults!!.visibility = View.GONE
                    } else {
                        noResults!!.visibility = View.VISIBLE
                    }
                }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops any items already in the menu, so only menu_home's items remain.
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

}
