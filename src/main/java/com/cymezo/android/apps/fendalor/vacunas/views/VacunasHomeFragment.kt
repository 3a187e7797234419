/*
 * Home screen of the vaccines module: it inflates a 2x3 grid of menu buttons under a search bar, a
 * header banner and an ad banner. The header is first drawn from the local database in
 * onCreateView, then refreshed from the API in onResume when enough time has passed since the last
 * fetch; each API result is shown, stored in the database and its image saved to a file, so the
 * next view creation starts from that copy. Button texts come from the stored menu, and clicks
 * open the matching menu link or a fixed fallback link. A one-time redirect, driven by SharedData,
 * can reopen a section when the module is re-entered.
 */
package com.cymezo.android.apps.fendalor.vacunas.views

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.cymezo.android.apps.fendalor.vacunas.R
import com.cymezo.android.apps.fendalor.vacunas.io.VacunasApiAdapter
import com.cymezo.android.apps.fendalor.vacunas.io.db.home.HomeVacunasDataSource
import com.cymezo.android.apps.fendalor.vacunas.io.model.BannerCabecera
import com.cymezo.android.apps.fendalor.vacunas.io.model.NavHome
import com.cymezo.android.apps.fendalor.vacunas.views.buscador.BuscadorVacunasFragment
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.task.SaveImagenTask
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.tools.SharedData
import com.cymezo.core.fendalor.views.docalerts.DocalertDetailFragment
import com.taldedor.android.stwidoctus.visortemas.tools.NavigatorVisorTemas
import com.squareup.picasso.Picasso
import rx.Subscriber
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VacunasHomeFragment : FendalorFragment() {

    private var banner: BannerView? = null

    private var llCabecera: LinearLayout? = null
    private var imgCabecera: ImageView? = null

    private var titleCabecera: TextView? = null
    private var subtitleCabecera: TextView? = null

    //botones elementos del menú
    lateinit var btnUno: View
    lateinit var btnDos: View
    lateinit var btnTres: View
    lateinit var btnCuatro: View
    lateinit var btnCinco: View
    lateinit var btnSeis: View

    /**
     * Index i of this list holds the text view for menu entry i, in the same order as the six
     * buttons, and setTextosMenu relies on that alignment.
     */
    private val textviewsBotones = ArrayList<TextView>()

    /**
     * Replaced by setTextosMenu; the click listener and the redirect block check its size before
     * indexing and fall back to fixed links when it is shorter.
     */
    private var homeMenu = ArrayList<NavHome>()

    /**
     * Kept so onDestroy can cancel a header request that is still running.
     */
    private var cabeceraSubscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.vacunas_home_2x3, container, false)

        //titulo del toolbar
        setTitleToolbarHome(resources.getString(R.string.title_vacunas))

        //buscador
        val horasHintBuscador = view.findViewById<TextView>(R.id.hint_buscador)
        horasHintBuscador.setText(R.string.search_hint_vacunas)

        //cambiamos los colores
        val llBuscador = view.findViewById<LinearLayout>(R.id.buscador)
        llBuscador.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.colorVacunasPrimary))
        // Tapping the search bar opens the search fragment through the host navigation callback.
        view.findViewById<LinearLayout>(R.id.ll_buscador).setOnClickListener { callbackNavigation!!.loadFragment(BuscadorVacunasFragment()) }

        //cabecera
        llCabecera = view.findViewById(R.id.ll_cabecera)
        imgCabecera = view.findViewById(R.id.img_destacada)
        titleCabecera = view.findViewById(R.id.title_banner)
        subtitleCabecera = view.findViewById(R.id.subtitle_banner)

        //banners
        banner = view.findViewById(R.id.banner) as BannerView

        // /seteamos los listeners
        btnUno = view.findViewById(R.id.btn_uno)
        btnUno.setOnClickListener(clickButtons)
        btnDos = view.findViewById(R.id.btn_dos)
        btnDos.setOnClickListener(clickButtons)
        btnTres = view.findViewById(R.id.btn_tres)
        btnTres.setOnClickListener(clickButtons)
        btnCuatro = view.findViewById(R.id.btn_cuatro)
        btnCuatro.setOnClickListener(clickButtons)
        btnCinco = view.findViewById(R.id.btn_cinco)
        btnCinco.setOnClickListener(clickButtons)
        btnSeis = view.findViewById(R.id.btn_seis)
        btnSeis.setOnClickListener(clickButtons)

        //seteamos los textview
        textviewsBotones.clear()
        textviewsBotones.add(view.findViewById(R.id.txt_uno))
        textviewsBotones.add(view.findViewById(R.id.txt_dos))
        textviewsBotones.add(view.findViewById(R.id.txt_tres))
        textviewsBotones.add(view.findViewById(R.id.txt_cuatro))
        textviewsBotones.add(view.findViewById(R.id.txt_cinco))
        textviewsBotones.add(view.findViewById(R.id.txt_seis))

        // The stored header is drawn at once, without waiting for the network; setDatoscabecera
        // takes a nullable value and leaves the header untouched on null.
        var dao = HomeVacunasDataSource(activity)
        dao.open()
        var datos = dao.getCabecera()
        dao.close()

        setDatoscabecera(datos)

        // Must run after the button fields and textviewsBotones are assigned above, because it
        // writes into both.
        setTextosMenu()


        //miramos si tenemos que redireccionar
        if(SharedData.getInstance().redirectModule){
            // The redirect is acted on only when the last navigator is a NavigatorVisorTemas; the
            // lambda returns true for the three known actions and false for any other.
            val nav = SharedData.getInstance().lastNav
            if(nav is NavigatorVisorTemas){
                nav.recoverActivityStack { intent ->
                    when(intent.action){
                        "atc" ->{
                            SharedData.getInstance().resetIntents()
                            // With an empty lastATCParentId the link falls back to J07, so it ends
                            // in contentId=J07; otherwise the stored parent id is used.
                            val id = if(SharedData.getInstance().lastATCParentId != "") SharedData.getInstance().lastATCParentId else "J07"

                            val title = resources.getString(R.string.title_vacunas)
                            val link = "fendalor://action=viewContent&contentType=gt&contentId=$id"
                            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")
                            true
                        }

                        "home" ->{
                            SharedData.getInstance().resetIntents()
                            true
                        }

                        "docalerts" ->{
                            SharedData.getInstance().resetIntents()
                            val title = resources.getString(R.string.title_vacunas)
                            // Same choice as the third button: homeMenu, already loaded by
                            // setTextosMenu above, supplies entry 2 when it has at least three
                            // items.
                            val link = if(homeMenu.size > 2) homeMenu[2].idContenido else "fendalor://docalerts/module/vacunas"
                            navigation!!.goFendalorUrlDispatcher(link, title ,"modulo_vacunas", "portrait")
                            true
                        }

                        else->{
                            false
                        }
                    }
                }
            }

            // Cleared whatever the navigator type was, so the redirect is tried at most once each
            // time the flag is set.
            SharedData.getInstance().redirectModule = false
        }


        return view
    }

    //llamadas
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so the banner view is already bound; the ad slot path names
        // this screen.
        banner?.let {
            getBanners(it, "/Vacunas/Home")
        }
    }

    //comprobar si hay que actualizar la cabecera
    override fun onResume() {
        super.onResume()

        if(Utils.isOnline(activity)){
            val prefs = requireActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
            val lastUpdate = prefs.getLong("lastVacunasCabeceraUpdate", 0)
            val currentTime = System.currentTimeMillis()
            // On first run the stored value is 0, so a fetch always happens. The new time is saved
            // before the call, so a failed request still waits a full period before the next try.
            if(lastUpdate + Utils.FETCH_PERIOD_CABECERA_MODULO < currentTime) {
                val editor = prefs.edit()
                editor.putLong("lastVacunasCabeceraUpdate", System.currentTimeMillis())
                editor.commit()

                //llamamos al api
                callToCabeceraVacunas()
            }
        }
    }

    override fun onDestroy() {
        // Stops delivery of a late API response once the fragment is destroyed.
        cabeceraSubscription?.unsubscribe()
        cabeceraSubscription = null
        super.onDestroy()
    }

    private fun setTextosMenu(){
        val homeDbHelper: HomeVacunasDataSource = HomeVacunasDataSource(activity)
        homeDbHelper.open()
        homeMenu = homeDbHelper.getMenuHome()
        homeDbHelper.close()

        LogUtils.d(homeMenu)

        // Expects at most six entries, since there are six text views. Index i sets text i and
        // shows button i, with index 5 in the else branch; buttons past the menu size keep the
        // visibility set in the layout.
        for(i in 0 until homeMenu.size){
            textviewsBotones[i].setText(homeMenu[i].titulo)
            when(i){
                0 -> btnUno.visibility = View.VISIBLE
                1 -> btnDos.visibility = View.VISIBLE
                2 -> btnTres.visibility = View.VISIBLE
                3 -> btnCuatro.visibility = View.VISIBLE
                4 -> btnCinco.visibility = View.VISIBLE
                else -> btnSeis.visibility = View.VISIBLE
            }
        }
    }

    fun callToCabeceraVacunas(){
        val loginPrefs = requireActivity().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
        // Credentials default to empty strings when missing; the request runs on a new thread and
        // results come back on the main thread.
        cabeceraSubscription = VacunasApiAdapter.getCabeceraModulo(loginPrefs.getString("username",""),loginPrefs.getString("password_cypher",""),
            "modulo_vacunas", "apaisado_grande")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread()).unsubscribeOn(Schedulers.io())
            .subscribe(object: Subscriber<BannerCabecera>() {
                override fun onCompleted() {
                }

                // Errors are ignored, so the header keeps whatever was loaded from the database.
                override fun onError(e: Throwable) {
                }

                override fun onNext(response: BannerCabecera) {
                    // setDatoscabecera calls requireActivity, which throws when the fragment is
                    // not attached, so late responses are dropped here.
                    if (!isAdded) return
                    setDatoscabecera(response)
                    // The fresh header is shown first and then stored, so the next onCreateView
                    // draws it from the database.
                    callSaveData(response)
                }

            })
    }

    //cargar contenido cabecera
    private fun setDatoscabecera(bannerCabecera: BannerCabecera?) {
        bannerCabecera?.let {
            val title = it.title

            //cargamos la imagen

            val imageFile = requireActivity().getFileStreamPath(Utils.getFileName(it.imagen))
            if (imageFile.exists()){
                Picasso.with(activity).load(imageFile).into(imgCabecera, object : com.squareup.picasso.Callback{
                    override fun onSuccess() {
                    }

                    override fun onError() {
                        // If the saved file cannot be decoded, the remote image URL is loaded
                        // instead.
                        Picasso.with(activity).load(it.imagen).into(imgCabecera)
                    }
                })
            }else{
                Picasso.with(activity).load(it.imagen).into(imgCabecera)
            }

            // The click listener is only set when a link exists. Without a link the header is not
            // clickable.
            if (it.link != null) {
                val link = it.link.url

                // The link type is read when the header is tapped; a trace event is sent before
                // any navigation.
                llCabecera!!.setOnClickListener { v: View? ->
                    try {
                        sendTrazaEvent("/Vacunas/Home/Evento/Cabecera", null)
                        if (it.link.type == "docalert") {

                            val bundle = Bundle()
                            // A non-numeric id throws NumberFormatException here, which the outer
                            // catch swallows, so the tap does nothing.
                            val docalertId = link.toInt()
                            bundle.putInt("id", docalertId)
                            bundle.putString("module", "modulo_vacunas")
                            val ldf: Fragment = DocalertDetailFragment()
                            ldf.arguments = bundle

                            callbackNavigation!!.loadFragment(ldf)
                        } else if (it.link.type == "tool") {
                            // Its own catch lets a bad tool id fail quietly without reaching the
                            // outer handler.
                            try {
                                val herramientaId = link.toInt()
                                navigation!!.goHerramientaActivityFromModulo(herramientaId, "modulo_vacunas")
                            } catch (e: NumberFormatException) {
                            }
                        } else if (it.link.type == "deeplink") {
                            // Deeplinks go to the URL dispatcher with an empty orientation, unlike
                            // the menu buttons, which pass portrait.
                            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "")
                        } else {
                            // Any other link type opens in the in-app web view with the header
                            // title.
                            val bundle = Bundle()
                            bundle.putString("link", link)
                            bundle.putString("title", title)
                            val fragment = FendalorWebviewFragment()
                            fragment.arguments = bundle
                            callbackNavigation!!.loadFragment(fragment)
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                // The header can be set twice, from the database and then from the API, so a
                // listener left over from an earlier header with a link is removed here.
                llCabecera!!.setOnClickListener(null)
                llCabecera!!.isClickable = false
            }

            titleCabecera!!.text = title
            subtitleCabecera!!.text = it.subtitle
        }
    }

    private fun callSaveData(bannerCabecera: BannerCabecera) {

        val dao: HomeVacunasDataSource = HomeVacunasDataSource(activity)
        dao.open()
        // The stored header is deleted before the new one is written, so the new one replaces it
        // rather than adding to it.
        dao.deleteCabecera()
        dao.storeCabecera(bannerCabecera)
        dao.close()

        val files = ArrayList<String>()
        val fileNames = ArrayList<String>()

        //imagenes
        files.add(bannerCabecera.imagen)
        fileNames.add(Utils.getFileName(bannerCabecera.imagen))

        //ejecutamos la tarea
        SaveImagenTask(activity).execute(files, fileNames)
    }

    //IS CLICKED
    var clickButtons = View.OnClickListener { v ->
        val id = v.id
        val title = resources.getString(R.string.title_vacunas)
        var link: String
        if (id == R.id.btn_uno) {
            // Each button uses its menu entry when the stored menu is long enough, or else a fixed
            // link. Only this button adds an atc intent to lastIntents, which the atc branch of
            // the redirect in onCreateView handles.
            link = if(homeMenu.size > 0) homeMenu[0].idContenido else "fendalor://action=viewContent&contentType=gt&contentId=J07B"
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")
            sendTrazaEvent("/Vacunas/Home/Evento/Vacunas", null)
            SharedData.getInstance().lastIntents.add(Intent("atc"))

        } else if (id == R.id.btn_dos) {
            link = if(homeMenu.size > 1) homeMenu[1].idContenido else "fendalor://vacunas/patologias"
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")
            sendTrazaEvent("/Vacunas/Home/Evento/Patologia", null)

        } else if (id == R.id.btn_tres) {
            link = if(homeMenu.size > 2) homeMenu[2].idContenido else "fendalor://docalerts/module/vacunas"
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")
            sendTrazaEvent("/Vacunas/Home/Evento/Docalerts", null)

        } else if (id == R.id.btn_cuatro) {
            // A menu of three items or fewer, for example, sends this button to the fixed tool
            // link.
            link = if(homeMenu.size > 3) homeMenu[3].idContenido else "fendalor://herramientas/205"
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")//Calendario de vacunación
            sendTrazaEvent("/Vacunas/Home/Evento/CalendarioVacunacion", null)

        } else if (id == R.id.btn_cinco) {
            link = if(homeMenu.size > 4) homeMenu[4].idContenido else "fendalor://herramientas/237"
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")//Consejero de vacunas
            sendTrazaEvent("/Vacunas/Home/Evento/ConsejeroVacunas", null)
        } else if (id == R.id.btn_seis && homeMenu.size > 5) {
            link = homeMenu[5].idContenido
            navigation!!.goFendalorUrlDispatcher(link, title, "modulo_vacunas", "portrait")
        }
    }

    //menu options
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // action_fendalor returns to the home activity. Other items go to the default handling.
        return if (item.itemId == R.id.action_fendalor) {
            navigation!!.goHomeActivity()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
