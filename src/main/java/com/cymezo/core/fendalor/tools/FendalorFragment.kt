/*
 * Base fragment that app screens extend. It injects shared services, then builds a blocking
 * progress dialog, analytics, navigation and REST helpers in onCreate. It sends a "/Creada" screen
 * trace on create and a "/Mostrada" trace on resume, but only when the concrete class's simple
 * name maps to a trace path. It keeps at most one bottom overlay in alertDialog, added to the
 * host's layPadre layout that onActivityCreated looks up, and removed on tap or in onPause. It is
 * registered on EventBus only between onStart and onStop, where a database update event opens the
 * optional update overlay.
 */
package com.cymezo.core.fendalor.tools

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.Navigation

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.ads.RetrieveBannersPicasso
import com.cymezo.core.fendalor.ads.calculateBannerSize
import com.cymezo.core.fendalor.analytics.AnalyticsSessionTracking
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.TrazasDiccionario
import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.ModuleUtils
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.model.FendalorRestClient
import com.cymezo.core.fendalor.model.entities.ads.Banner
import com.cymezo.core.fendalor.model.rest.RestFavoritosSource
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import com.cymezo.core.fendalor.views.download.DownloadActivity
import com.cymezo.core.fendalor.views.download.UnPackActivity
import com.cymezo.core.fendalor.views.download.VersionActivity
import com.cymezo.core.fendalor.workers.WorkerSchedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

open class FendalorFragment : Fragment() {


    companion object {
        @JvmField
        val TAG: String = FendalorFragment::class.java.name
    }

    /**
     * Koin resolves each injected property lazily, on its first access rather than at
     * construction.
     */
    val appContext: GlobalContext by inject()
    val newTheme: Boolean by inject(named("design"))
    val api: CoreApi by inject()
    val appDatabase: AppDatabase by inject()

    /**
     * Prefix placed before every trace path; updateFROM fills it from the "from" argument only
     * while it is null or empty, so a non-empty value already set is kept.
     */
    @JvmField
    protected var FROM: String? = ""
    @JvmField
    protected var fendalorWS: FendalorWS? = null
    @JvmField
    protected var layPadre: RelativeLayout? = null
    /**
     * Created in onCreate; handleNetworkState shows and dismisses it, so calling that before
     * onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var dialog: ProgressDialog
    /**
     * Extra values attached to the screen traces; filled once in onCreate and sent again with
     * every resume trace.
     */
    @JvmField
    protected var variables = JSONObject()
    @JvmField
    protected var analytics: AnalyticsTracks? = null
    @JvmField
    var navigation: NavigationCore? = null
    @JvmField
    protected var irc: FendalorRestClient? = null
    @JvmField
    protected var favoritosSource: RestFavoritosSource? = null
    /**
     * Set in onAttach when the host context implements FendalorCallback, otherwise null.
     */
    @JvmField
    var callbackNavigation: FendalorCallback? = null

    private val _searchQuery = MutableStateFlow("")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The client is fetched first because RestFavoritosSource below receives it.
        irc = FendalorRestClient.getInstance()
        analytics = AnalyticsTracks(activity)
        navigation = NavigationCore(activity)
        dialog = ProgressDialog(activity)
        dialog.setTitle(R.string.ID_0000_cargando)
        dialog.setMessage(resources.getString(R.string.ID_0000_aguarde_por_favor))
        dialog.isIndeterminate = true
        // Not cancelable, so the user cannot close it; only handleNetworkState dismisses it.
        dialog.setCancelable(false)
        favoritosSource = RestFavoritosSource(activity, irc)
        fendalorWS = FendalorWS(activity)

        // Must run before the trace below so the "from" prefix is part of the path.
        updateFROM()

        // An empty result means this screen class has no trace, and nothing is sent.
        if (TrazasDiccionario.getTrazaFromClassName(this::class.java.simpleName) != "") {
            val trazaFromClassName = TrazasDiccionario.getTrazaFromClassName(this::class.java.simpleName)
            var variableName = ""
            var strvalor: String? = ""
            // Only these two paths add a variable; the "/Herramientas/Listado" branch calls
            // requireArguments, which throws if the fragment was created without arguments.
            if (trazaFromClassName == "/Herramientas/Dosis pediatrica"){
                strvalor = "Dosis pediatricas"
                variableName = "nombre_herramienta"
            }else if(trazaFromClassName == "/Herramientas/Listado") {
                strvalor = requireArguments().getString("title")
                variableName = "id_especialidad_seleccionada"
            }

            if (variableName != ""){
                // A failed put is ignored and the trace is still sent, just without that variable.
                try {
                    variables.put(variableName, strvalor)
                } catch (e: JSONException) {
                }
            }

            // For example, FROM "/Inicio" and the path "/Herramientas/Listado" give
            // "/Inicio/Herramientas/Listado/Creada", which sendTrazaScreen then passes through
            // ModuleUtils.applyPrefixToPath.
            sendTrazaScreen(FROM + TrazasDiccionario.getTrazaFromClassName(this::class.java.simpleName) + "/Creada", variables)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fragment's default onCreateView returns null unless a layout id was given to its
        // constructor, so fitsSystemWindows is set only when a view exists.
        val onCreateView = super.onCreateView(inflater, container, savedInstanceState)
        if(onCreateView != null){
            onCreateView.setFitsSystemWindows(true)
        }
        return onCreateView
    }

    private fun updateFROM() {
        if (FROM == null || FROM == ""){
            // With no arguments, or no "from" key, the prefix becomes an empty string.
            FROM = if (arguments != null) requireArguments().getString("from", "") else ""
        }
    }

    /**
     * Does nothing when the view is null, for example before onCreateView or after the view is
     * destroyed.
     */
    fun navigate(direction: NavDirections){
        this.view?.let{
            Navigation.findNavController(it).navigate(direction)
        }
    }

    /**
     * Each call creates its own query state. Text edits write to it, and a coroutine waits for 1
     * second of quiet before calling onFilter. flatMapLatest cancels the previous filter flow when
     * a newer query arrives, and flowOn moves the filtering onto IO while onResult runs in
     * lifecycleScope's context. Because the state starts at "", onFilter("") runs about 1 second
     * after the call. The returned flow lets the caller set a query from code, and an unchanged
     * value is not emitted again.
     */
    fun <T> EditText.doSearch(
            onFilter: (String) -> Flow<T>,
            onResult: (T) -> Unit
    ): MutableStateFlow<String> {
        val _searchQuery = MutableStateFlow("")

        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().isNotEmpty()) {
                    _searchQuery.value = s.toString()

                } else {
                    _searchQuery.value = ""
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })


        // Tied to the fragment's lifecycle rather than the view's, so collection continues until
        // the fragment is destroyed.
        lifecycleScope.launch {
            _searchQuery
                    .debounce(1_000L)
                    .flatMapLatest { onFilter(it) }
                    .flowOn(Dispatchers.IO)
                    .collect { onResult(it) }
        }

        return _searchQuery
    }



    fun startWorkersSchedules(onAppStart: Boolean = false){
        // Resolves WorkerSchedulers from the fragment's Koin scope on each call.
        getKoinScope().get<WorkerSchedulers>().scheduleSyncs(onAppStart)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the callback throws ClassCastException, which is
            // caught and leaves the field null.
            callbackNavigation = context as FendalorCallback
        } catch (e: ClassCastException) {
            callbackNavigation = null
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        try {
            // If the activity has no view with this id, the cast fails and layPadre stays null.
            // The overlay methods dereference layPadre with !!, so they need this view to exist.
            layPadre = requireActivity().findViewById<View>(R.id.relative_padre) as RelativeLayout
        } catch (e: Exception) {
            LogFendalor.w("ERROR", "No se ha encontrado el layout padre")
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let {
            AnalyticsSessionTracking.onUserActivity(it)
        }
        // Repeated here so a "from" argument set after onCreate is still picked up.
        updateFROM()
        if (TrazasDiccionario.getTrazaFromClassName(this::class.java.simpleName) != "") {
            // Reuses the variables collected in onCreate, so the shown trace carries the same
            // values as the created trace.
            sendTrazaScreen(FROM + TrazasDiccionario.getTrazaFromClassName(this::class.java.simpleName) + "/Mostrada", variables)
        }

    }

    /**
     * The one overlay currently shown, or null; each show method replaces it, and tapping or
     * pausing removes it.
     */
    @JvmField
    protected var alertDialog: RelativeLayout? = null

    public override fun onPause() {
        super.onPause()

        try {
            // When no overlay is shown, the !! throws and the empty catch turns this into a no-op.
            alertDialog!!.removeAllViews()
            layPadre!!.removeView(alertDialog)
            alertDialog = null
        } catch (e: Exception) {

        }

    }

    /**
     * These toolbar helpers all cast the host to FendalorActivity, so they throw with any other
     * host activity.
     */
    protected fun setTitleToolbar(title: String?) {
        (activity as FendalorActivity).setTitleToolbar(title)
    }


    protected fun setTitleToolbarAlt(title: String?) {
        (activity as FendalorActivity).setTitleToolbarAlt(title)
    }

    protected fun setNotLogoToolbar(showLogo: Boolean = true, noArrowBack:Boolean = false) {
        (activity as FendalorActivity).setNotLogoToolbar(showLogo, noArrowBack)
    }

    protected fun setTitleToolbarHome(title: String?) {
        (activity as FendalorActivity).setTitleToolbarHome(title)
    }


    protected fun setToolbarColor(color: Int) {
        (activity as FendalorActivity).setToolbarColor(color)
    }

    @JvmOverloads
    protected fun getBanners(bannerView: BannerView, zoneName: String, listaParam: Map<String, String>? = null, callbackBanner: ((banner:Banner?) -> Unit)? = null) {
        // The first callback receives the Banner data and the second the rendered banner; both
        // size the view the same way.
        RetrieveBannersPicasso.retrieveAndRenderBanner(requireContext(), zoneName, listaParam, bannerView, false, {banner ->
            banner?.let {
                // Uses the view's current width, which is 0 if layout has not happened yet.
                val maxWidth = bannerView.width.toFloat()
                // The height limit is a quarter of the screen height, or half for "/Sponsor". For
                // example, a 2000 px tall screen gives 500 px, or 1000 px for "/Sponsor".
                val maxHeightPixels = (Resources.getSystem().displayMetrics.heightPixels * if (zoneName == "/Sponsor") 0.5F else 0.25F)

                // The banner's own size is used only when both dimensions are non-null and
                // non-zero; otherwise null is passed and calculateBannerSize decides alone.
                val sizeF = if(banner.width != null && banner.width != 0 && banner.height != null && banner.height != 0 )
                    SizeF(banner.width!!.toFloat(), banner.height!!.toFloat()) else null

                val size = calculateBannerSize(sizeF, SizeF(maxWidth, maxHeightPixels))
                // Resizing touches views, so it is posted to the UI thread; it is skipped if the
                // fragment is no longer attached.
                activity?.runOnUiThread {
                    bannerView.setChildrenSize(size)
                }
            }

            // Invoked even when the banner is null, so callers can react to a missing banner.
            callbackBanner?.let {
                callbackBanner.invoke(banner)
            }

        },{ renderableBanner ->

            renderableBanner?.let {
                val maxWidth = bannerView.width.toFloat()
                val maxHeightPixels = (Resources.getSystem().displayMetrics.heightPixels * if (zoneName == "/Sponsor") 0.5F else 0.25F)

                val sizeF = SizeF(renderableBanner.width.toFloat(), renderableBanner.height.toFloat())
                val size = calculateBannerSize(sizeF, SizeF(maxWidth, maxHeightPixels))
                activity?.runOnUiThread {
                    bannerView.setChildrenSize(size)
                }

            }
        })
    }

    protected open fun sendTrazaScreen(traza: String?, variables: JSONObject?) {
        val newTraza = ModuleUtils.applyPrefixToPath(traza)
        // analytics is created in onCreate, so tracing before then throws.
        analytics!!.sendTrazaScreen(newTraza, variables)
    }


    fun sendTrazaEvent(traza: String?, variables: JSONObject?) {
        val newTraza = ModuleUtils.applyPrefixToPath(traza)
        analytics!!.sendTrazaEvent(newTraza, variables)
    }

    protected fun showAlertDialog(titulo: String?, msg: String?) {
        // Removes any earlier overlay first so only one is ever attached to layPadre.
        alertDialog?.let { layPadre?.removeView(it) }
        alertDialog = null
        // Always true after the reset above, so a fresh layout is inflated on every call.
        if (alertDialog == null) {
            val layoutInflater = requireActivity().layoutInflater
            alertDialog = layoutInflater.inflate(R.layout.alert_dialog_bottom, null) as RelativeLayout
        }
        val tv = alertDialog!!.findViewById<View>(R.id.alert_dialog_text) as TextView
        val tvTitle = alertDialog!!.findViewById<View>(R.id.alert_dialog_title) as TextView

        if (!TextUtils.isEmpty(titulo)) {
            tvTitle.text = titulo
        } else {
            // An empty title hides both the title and its separator line.
            tvTitle.visibility = View.GONE
            alertDialog!!.findViewById<View>(R.id.separador).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(msg)) {
            // The message is rendered as HTML; an empty message leaves the layout's own text.
            tv.text = Html.fromHtml(msg)
        }

        // Tapping anywhere on the overlay closes it.
        alertDialog!!.setOnClickListener {
            alertDialog!!.removeAllViews()
            layPadre!!.removeView(alertDialog)
            alertDialog = null
        }
        // The top padding is applied after adding the overlay and uses layPadre's current height.
        // For example, a 1500 px parent pushes the content down 500 px.
        layPadre!!.addView(alertDialog)
        alertDialog!!.setPadding(alertDialog!!.paddingLeft,
                layPadre!!.height / 3, alertDialog!!.paddingRight,
                alertDialog!!.paddingBottom)

    }


    /**
     * Mandatory variant with no tap-to-close; the only way out is its button.
     */
    protected fun showBBDObligatoriaDialog(descargadaBBDD: Boolean, wsVersionDb: String?, uriDB: String?) {
        alertDialog?.let { layPadre?.removeView(it) }
        alertDialog = null
        if (alertDialog == null) {
            val layoutInflater = requireActivity().layoutInflater
            alertDialog = layoutInflater.inflate(R.layout.alert_dialog_update_bd_bottom, null) as RelativeLayout
        }
        val tvBackupBd = alertDialog!!.findViewById<View>(R.id.btn_ok) as Button
        tvBackupBd.setOnClickListener {
            // If the database was already downloaded, the button opens UnPackActivity with the
            // version and uri. Otherwise an online device clears savedVersionDb and goes to
            // VersionActivity, and an offline device just closes the activity.
            if (descargadaBBDD) {
                alertDialog!!.removeAllViews()
                layPadre!!.removeView(alertDialog)
                alertDialog = null
                val uActi = Intent(activity, UnPackActivity::class.java)
                uActi.putExtra("wsversionDB", wsVersionDb)
                uActi.putExtra("uridb", uriDB)
                startActivity(uActi)
            } else {
                if (Utils.isOnline(activity)) {
                    alertDialog!!.removeAllViews()
                    layPadre!!.removeView(alertDialog)
                    alertDialog = null
                    val sharedPreferences = requireActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    editor.putString("savedVersionDb", "")
                    // commit writes synchronously, so the cleared value is stored before
                    // VersionActivity starts.
                    editor.commit()
                    startActivity(Intent(activity, VersionActivity::class.java))
                    requireActivity().finish()
                } else {
                    requireActivity().finish()
                }
            }
        }
        layPadre!!.addView(alertDialog)
        alertDialog!!
                .setPadding(alertDialog!!.paddingLeft, layPadre!!.height / 3,
                        alertDialog!!.paddingRight, alertDialog!!.paddingBottom)
    }

    protected fun showBBDOpcionalDialog(descargadaBBDD: Boolean, wsVersionDb: String?, uriDB: String?) {
        alertDialog?.let { layPadre?.removeView(it) }
        alertDialog = null
        if (alertDialog == null) {
            val layoutInflater = requireActivity().layoutInflater
            alertDialog = layoutInflater.inflate(R.layout.alert_dialog_update_opcional_bd_bottom, null) as RelativeLayout
        }
        val tvBackupBd = alertDialog!!.findViewById<View>(R.id.btn_ok) as Button
        val tvCancelar = alertDialog!!
                .findViewById<View>(R.id.btn_cancel) as Button
        tvBackupBd.setOnClickListener {
            // Starting the download leaves the overlay attached; onPause removes it once the new
            // activity covers this one.
            val uActi = Intent(requireContext(), DownloadActivity::class.java)
            uActi.putExtra("fromBg", true)
            startActivity(uActi)
        }
        tvCancelar.setOnClickListener {
            sendTrazaEvent("/Actualizacion/Popup/Cancelar", null)
            alertDialog!!.removeAllViews()
            layPadre!!.removeView(alertDialog)
            alertDialog = null
            // Only an explicit cancel is recorded; closing by tapping outside the buttons records
            // nothing.
            SettingsConstants.setLastUpdateOptinalDialogShow(requireContext())
        }
        alertDialog!!.setOnClickListener {
            alertDialog!!.removeAllViews()
            layPadre!!.removeView(alertDialog)
            alertDialog = null
        }
        layPadre!!.addView(alertDialog)
        alertDialog!!
                .setPadding(alertDialog!!.paddingLeft, layPadre!!.height / 3,
                        alertDialog!!.paddingRight, alertDialog!!.paddingBottom)
    }

    /**************
     *
     * Esconder el teclado
     *
     */
    protected fun hideSoftKeyboard(activity: Activity) {
        // With no focused view the !! throws and the catch ignores it, so the keyboard is left as
        // it is.
        try {
            val inputManager = activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(activity.currentFocus!!
                    .windowToken, 0)
        } catch (e: Exception) {

        }
    }

    fun urlInternaNewType(callbackNavigation: FendalorCallback, link: String, bundle: Bundle) {
        try {
            val id = link.substring(link.lastIndexOf("/") + 1).toInt()
            val typeFromLink = link.substring(0, link.lastIndexOf("/"))
            when (typeFromLink) {
                "fendalor://herramientas" -> {
                    bundle.putInt("id", id)
                    // Tools open through NavigationCore with the id directly, not through the
                    // callback.
                    navigation!!.goHerramientaActivity(id)
                    return
                }
                "fendalor://patologias" -> {
                    bundle.putLong("id", id.toLong())
                    callbackNavigation.loadAccion(typeFromLink, bundle)
                    return
                }
                "fendalor://patologias/detalle" -> {
                    bundle.putLong("id", id.toLong())
                    callbackNavigation.loadAccion(typeFromLink, bundle)
                    return
                }
                else -> {
                    // Any other type is forwarded without the parsed id in the bundle.
                    callbackNavigation.loadAccion(typeFromLink, bundle)
                }
            }
        } catch (e: NumberFormatException) {
            if (link == "fendalor://manejo_vih") {
                bundle.putLong("id", 1)
                callbackNavigation.loadAccion("fendalor://patologias/detalle", bundle)
            } else {
                callbackNavigation.loadAccion(link, bundle)
            }
        }

    }

    /**
     * Observes with the fragment as lifecycle owner. SUCCESS calls render with data!!, so null
     * data throws, and then dismisses the dialog unless canHideProgess is false, which lets a
     * follow-up call keep it on screen. ERROR always dismisses. LOADING runs loading if one was
     * given, otherwise shows the dialog only when showLoading is true. SESSION_EXPIRED does
     * nothing.
     */
    fun <T> handleNetworkState(
            showLoading: Boolean = true,
            state: LiveData<ApiCallState<T>>,
            render: ((data: T) -> Unit)? = null,
            error: ((error: ApiCallState<out T>) -> Unit)? = null,
            loading: (() -> Unit)? = null,
            dismiss: (() -> Unit)? = null,
            canHideProgess: Boolean =  true
    ) {
        state.observe(this) {
            when (it.status) {
                ApiCallState.Status.SUCCESS -> {
                    if (render != null) {
                        render(it.data!!)
                    }
                    if(canHideProgess)
                        dialog.dismiss()
                }
                ApiCallState.Status.ERROR -> {
                    error?.invoke(it)
                    dialog.dismiss()
                }
                ApiCallState.Status.LOADING -> {
                    when {
                        loading == null && showLoading -> {
                            dialog.show()
                        }
                        loading != null -> loading.invoke()
                    }
                }
                ApiCallState.Status.SESSION_EXPIRED -> {
                }
            }
        }
    }

    fun changePassword(actualPassword: String, newPassword: String) {
        // Runs on IO; any exception, including one from a fragment that is detached midway, ends
        // in the catch block below.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url = fendalorWS!!.getUrlWebService("/services/rest/perfilusuario/updatePassword")
                val updatePasswordResponse = api.changePassword(url, newPassword, actualPassword)
                // The saved login password is replaced only when the server reports result 1, but
                // the server's message is shown either way.
                if (updatePasswordResponse.result == 1) {
                    // Guardamos la nueva contraseña en las preferencias de login
                    val preferences =
                            requireContext().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE)
                    val editor = preferences.edit()
                    editor.putString("password", newPassword)
                    editor.commit()
                }

                withContext(Dispatchers.Main) {
                    Toast.makeText(
                            requireContext(),
                            updatePasswordResponse.message,
                            Toast.LENGTH_LONG
                    ).show()
                }

            } catch (ex: Exception) {
                // Every failure is traced as a timeout event, whatever the cause.
                analytics!!.sendTrazaEvent("/Evento/Timeout/updatePassword", null)
                withContext(Dispatchers.Main) {
                    // Skips the toast when the fragment has lost its context.
                    context?.let {
                        Toast.makeText(it, R.string.ID_1200_conexion_servidor, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    fun showAlertInfoDialog(titulo: String, content: String, okText: String,
                            cancelText: String = "", neutralText: String? = null, okACtion: () -> Unit = {},
                            cancelAction: () -> Unit = {}, neutralAction: (() -> Unit)? = null) {
        val alertDialogBuilder = AlertDialog.Builder(requireContext())
                .setTitle(titulo)
                .setMessage(content)
                .setPositiveButton(okText) { _, _ ->
                    okACtion()
                }
                .setNegativeButton(cancelText) { _, _ ->
                    cancelAction()
                }
        // The neutral button is added only for non-empty text, and neutralAction must then be
        // non-null or the click throws.
        if (!neutralText.isNullOrEmpty()) {
            alertDialogBuilder.setNeutralButton(neutralText) { _, _ ->
                neutralAction!!.invoke()
            }
        }
        alertDialogBuilder.show()

    }


    /**
     * Delivered on the main thread and only while started, since registration spans onStart to
     * onStop; subclasses may override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: FendalorActivity.DbUpdateEvent) {
        showBBDOpcionalDialog(false, "", "")
    }

    override fun onStart() {
        super.onStart()
        // Must be paired with the unregister in onStop so events stop once the screen is no longer
        // visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }


}
