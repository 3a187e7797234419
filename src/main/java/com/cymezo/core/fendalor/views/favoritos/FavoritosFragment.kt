/*
 * Shows the user's saved favorites as a list, lets them narrow it by content type, delete all of
 * it, and open each entry according to its content type. Each time the fragment resumes, loadData
 * refreshes the list from model.favoritos and loadDatafilter rebuilds the filter choices, all
 * unselected. The filter panel is inflated into the activity's relative_padre layout and built
 * over the shared filtrosFav list. Its Filtrar button collects the selected values and passes them
 * to loadDataFiltro, which queries on the IO dispatcher and shows the result on the main thread.
 * Every list update goes through refreshListData, which wraps each row so that a tap reaches
 * listClick.
 */
package com.cymezo.core.fendalor.views.favoritos

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.databinding.FavoritosListBinding
import com.cymezo.core.fendalor.model.entities.favoritos.Favorito
import com.cymezo.core.fendalor.model.entities.favoritos.FavoritoFiltro
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment
import com.cymezo.core.fendalor.views.favoritos.adapter.FavoritoItem
import com.cymezo.core.fendalor.views.favoritos.adapter.FavoritosFiltroAdapter
import com.xwray.groupie.GroupieAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FavoritosFragment : FendalorFragment() {

    companion object {
        protected const val TAG = "FavoritosFragment"
    }

    private var banner: BannerView? = null
    lateinit var binding: FavoritosListBinding
    var txtNoResults: LinearLayout? = null
    /**
     * A single adapter, set on the list in onCreateView, is kept for the fragment's life;
     * updateAsync diffs each new list against the rows already shown.
     */
    private var adapter: GroupieAdapter = GroupieAdapter()

    val model by viewModel<FavoritosViewModel>()

    /**
     * The filter panel's adapter receives these same objects, and the Filtrar handler reads
     * isSelected straight from them.
     */
    private val filtrosFav: ArrayList<FavoritoFiltro> = ArrayList<FavoritoFiltro>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // This call is needed for onCreateOptionsMenu and onOptionsItemSelected below to be
        // invoked.
        setHasOptionsMenu(true)

        binding = FavoritosListBinding.inflate(layoutInflater)
        val view: View = binding.root
        setTitleToolbar(resources.getString(R.string.ID_0510_favoritos))

        // loadData and loadDataFiltro dereference txtNoResults with !!, so they must only run
        // after onCreateView has assigned it.
        txtNoResults = binding.noResults

        banner = binding.bannerView

        binding.btnFiltrar.setOnClickListener { showFilterDialog() }

        binding.favoritosLista.adapter = adapter

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        banner?.let { getBanners(it, "/Favoritos", null) }

    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every return to the fragment, so any applied filter is dropped: the
        // full list comes back and every filter choice is reset to unselected.
        loadData()
        loadDatafilter()


    }

    private fun loadData() {
        LogFendalor.d(TAG, "Favoritos loadData")
        // Both branches refresh the adapter; only the visibility of the no-results view differs.
        handleNetworkState(false, model.favoritos, { favoritos ->
            if (!favoritos.isEmpty()) {
                LogFendalor.d(TAG, "Favoritos: " + favoritos.size)
                txtNoResults!!.visibility = View.GONE
                refreshListData(favoritos)
            } else {
                txtNoResults!!.visibility = View.VISIBLE
                refreshListData(favoritos) // an emptied list (all deleted) drops the rows shown
            }
        })
    }

    private fun listClick(mFav: Favorito) {
        // Routing depends on the exact tipoContenido string. "retosemana" and any value not listed
        // here do nothing when tapped.
        when (mFav.tipoContenido) {

            "principio activo" -> navigation!!.goFichaPA(callbackNavigation, mFav.id_contenido)
            "medicamento" -> navigation!!.goFichaMed(callbackNavigation, mFav.id_contenido)
            "patologia" -> {
                val bundlePat = Bundle()
                // The patologia route puts the id into its bundle as a Long, while docalert and
                // multimedia put it as an Int.
                bundlePat.putLong("id", mFav.id_contenido.toLong())
                bundlePat.putString("titulo", mFav.titulo)

                callbackNavigation!!.loadAccion("fendalor://patologias/detalle", bundlePat)
            }

            "docalert" -> {
                val bundleDocalert = Bundle()
                bundleDocalert.putInt("id", mFav.id_contenido)
                val docalertDetailFragment = DocalertDetailFragment()
                docalertDetailFragment.arguments = bundleDocalert
                callbackNavigation!!.loadFragment(docalertDetailFragment)
            }
            "multimedia" -> {
                val bundleMultimedia = Bundle()
                bundleMultimedia.putInt("id", mFav.id_contenido)
                callbackNavigation!!.loadAccion("fendalor://multimedia/detalle", bundleMultimedia)
            }
            "retosemana" -> {
            }
            "herra_html5", "herramientas" -> if (SettingsConstants.getAccesoZonaCodigo(
                    activity,
                    "herramientas"
                ) == 1
            ) {
                if (mFav.id_contenido == 206) {
                    navigation!!.goPediatricDosis(0)
                } else {
                    navigation!!.goHerramientaActivity(mFav.id_contenido)
                }
            } else
                Utils.alerta(R.string.ID_4500_necesita_codigo, activity)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes any items already in the menu, so only the delete menu is shown.
        menu.clear()
        inflater.inflate(R.menu.menu_home_delete, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        return if (id == R.id.menu_borrar) {
            alertaBorrarFavoritos()
            true
        } else super.onOptionsItemSelected(item)
    }

    protected fun alertaBorrarFavoritos() {
        val dialog = Dialog(requireActivity(), R.style.Theme_Dialog)
        dialog.setContentView(R.layout.dialog_dos_boton)
        val contenido = dialog.findViewById<View>(R.id.contenido) as TextView
        contenido.setText(R.string.ID_1300_desea_eliminar_todos)
        val botonOk = dialog.findViewById<View>(R.id.boton_ok) as Button
        // After the delete completes, the callback reloads the list and resets the filters. The
        // trace event is sent as soon as the button is tapped, without waiting for the delete.
        botonOk.setOnClickListener {
            dialog.cancel()
            handleNetworkState(false,model.deleteAllFavoritos(), {
                loadData()
                loadDatafilter()
            })
            sendTrazaEvent("/Favoritos/Evento/Borrar todos", null)
        }
        val botonCancel = dialog.findViewById<View>(R.id.boton_cancel) as Button
        botonCancel.setOnClickListener { dialog.cancel() }
        dialog.show()
    }

    protected fun showFilterDialog() {
        try {
            // If the view is missing, the cast throws. The catch at the end of this method logs
            // the exception and no panel is shown.
            layPadre = requireActivity().findViewById<View>(R.id.relative_padre) as RelativeLayout
            if (alertDialog == null) {//la primera vez se crea, el resto se guarda

                val layoutInflater = requireActivity().layoutInflater
                alertDialog = layoutInflater.inflate(
                    R.layout.dialog_filtros_favoritos,
                    null
                ) as RelativeLayout
            }

            // A new adapter is built on each opening over the same filtrosFav objects, so
            // selections are kept until onResume or Limpiar resets them.
            val list = alertDialog!!.findViewById<View>(R.id.filtros_list) as ListView
            list.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            val adapter =
                FavoritosFiltroAdapter(activity, filtrosFav)
            list.adapter = adapter

            val filtrar = alertDialog!!.findViewById<View>(R.id.btn_filtrar) as Button
            filtrar.setOnClickListener {

                val jsonEvent = JSONObject()
                var counter = 0

                val listAux: ArrayList<String> = ArrayList<String>()
                // Worked example: if "herramientas" and one other filter are selected, listAux
                // holds three values, including "herra_html5". The counter reaches 2 and yields
                // the keys filtro_1 and filtro_2, because it counts filters, not values.
                for (band in filtrosFav) {
                    if (band.isSelected) {
                        listAux.add(band.value)
                        // "herra_html5" is added alongside "herramientas" so that both tool types
                        // match, the same pair that listClick handles together.
                        if (band.value == "herramientas") listAux.add("herra_html5")

                        counter++
                        try {
                            jsonEvent.put("filtro_$counter", band.name)

                        } catch (ex: JSONException) {
                        }

                    }

                }

                loadDataFiltro(listAux)

                // Every close path does the same three steps. Nulling alertDialog makes the next
                // showFilterDialog call inflate a fresh panel.
                alertDialog!!.removeAllViews()
                layPadre!!.removeView(alertDialog)
                alertDialog = null

                sendTrazaEvent("/Favoritos/Filtrar/Evento/Filtrar", jsonEvent)
            }

            val limpiar = alertDialog!!.findViewById<View>(R.id.btn_limpiar) as Button
            limpiar.setOnClickListener {
                // loadDatafilter rebuilds filtrosFav with nothing selected, and loadData then
                // shows the unfiltered list.
                loadDatafilter()
                loadData()
                alertDialog!!.removeAllViews()
                layPadre!!.removeView(alertDialog)
                alertDialog = null

                sendTrazaEvent("/Favoritos/Filtrar/Evento/Limpiar Filtro", null)
            }

            // A tap on the panel outside its buttons closes it without applying any filter.
            alertDialog!!.setOnClickListener {
                alertDialog!!.removeAllViews()
                layPadre!!.removeView(alertDialog)
                alertDialog = null
            }

            // The top padding is read from layPadre's current height right after addView. For
            // example, a height of 1500 px gives 500 px of padding.
            layPadre!!.addView(alertDialog)
            // El panel de filtros empieza a un tercio de la altura del contenedor
            alertDialog!!.setPadding(
                alertDialog!!.paddingLeft,
                layPadre!!.height / 3,
                alertDialog!!.paddingRight,
                alertDialog!!.paddingBottom
            )

            sendTrazaScreen("/Favoritos/Filtros", null)

        } catch (ex: Exception) {
            LogFendalor.e(TAG, "Favoritos showFilterDialog", ex)
        }

    }

    private fun loadDataFiltro(tipos: ArrayList<String>) {
        // The query runs on the IO dispatcher, and the adapter and visibility updates are posted
        // back to the main dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            val list = model.getFavoritosByType(tipos)

            withContext(Dispatchers.Main) {
                refreshListData(list)
                if (!list.isEmpty())
                    txtNoResults!!.visibility =  View.GONE
                else
                    txtNoResults!!.visibility = View.VISIBLE
            }

        }
    }

    fun refreshListData(favoritos: List<Favorito>) {
        // Each Favorito is wrapped in a FavoritoItem whose click lambda calls listClick with that
        // same entry.
        adapter.updateAsync(favoritos.map { FavoritoItem(it){ listClick(it) } })

    }

    private fun loadDatafilter() {
        filtrosFav.clear()
        // The two arrays are paired by index, and the loop length comes from the names array.
        // filtro_favoritos_values must therefore have at least as many entries, or the loop
        // throws.
        val filter = resources.getStringArray(R.array.filtro_favoritos)
        val filterValues = resources.getStringArray(R.array.filtro_favoritos_values)
        val max = filter.size
        for (i in 0 until max) {
            val blanca = FavoritoFiltro()
            blanca.name = filter[i]
            blanca.value = filterValues[i]
            blanca.isSelected = false
            filtrosFav.add(blanca)
        }
    }
}
