/*
 * Builds the settings screen and handles its actions. It shows the app, herramientas and database
 * versions, the last update time, the push switch, the subscription and info boxes, and one row
 * per enabled module, and it routes taps to the profile, web pages, logout or a database update
 * check. An update check runs getDataByCountry and then checkVersionBBDD, which posts to
 * getVersionPlus through doRestCheckUpdatesRequest. Its success handler fills filesUpdateDB and
 * the shared companion map appData, stores the server's database version, and calls processDBData,
 * which runs SQL update files, offers a download screen or reports the database as current. Logout
 * asks for confirmation, cancels all WorkManager work and, one second later, runs LogOutUseCase
 * and relaunches the app.
 */
package com.cymezo.core.fendalor.views.config

import android.app.BackgroundServiceStartNotAllowedException
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.ads.BannerView
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.VersionManager
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.ui.FendalorWebviewFragment
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCaseParams
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.download.DownloadActivity
import com.cymezo.core.fendalor.views.download.ExecuteSQLsentencesTask
import com.cymezo.core.fendalor.views.downloadVersion1.DownloadSemiActivity
import com.cymezo.core.fendalor.views.perfil.PerfilUsuario
import com.cymezo.core.fendalor.workers.db_update.DbUpdateWorker
import com.cymezo.core.fendalor.workers.setup.SyncHerramientasWorker
import com.loopj.android.http.JsonHttpResponseHandler
import com.loopj.android.http.RequestParams

import cz.msebera.android.httpclient.Header
import cz.msebera.android.httpclient.conn.ConnectTimeoutException

import java.net.SocketTimeoutException
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * Vista de configuración del usuario
 */
class ConfigFragment : FendalorFragment(), View.OnClickListener {

    /**
     * Set in onCreateView and filled in onResume from the "lastDBUpdate" preference, so the `!!`
     * there depends on the view having been created first.
     */
    var txtUpdateDate: TextView? = null
    /**
     * Only given text when the app runs under the semi package name, where it shows the code
     * expiry date.
     */
    var txtSuscripcion: TextView? = null
    private var txtBBDD: TextView? = null
    private var appName = ""
    private var appVersion = ""
    var txtVersion: TextView? = null
    /**
     * Database version saved locally, reloaded on every onResume. It is sent as versiondb for
     * PACKAGE_FENDALOR and compared against the server's value in processDBData, so an update
     * check uses whatever onResume last read.
     */
    private var savedVersionDb: String? = ""
    /**
     * Update steps from the last successful check, one map per server entry with the keys
     * version_origen, version_destino, url and changed. It is cleared at the start of each parsed
     * response.
     */
    private val filesUpdateDB = ArrayList<HashMap<String, String>>()

    /**
     * Holds the most recently built alert and is overwritten by each new one, so older dialogs are
     * no longer reachable through it.
     */
    private var configAlertDialog: AlertDialog? = null

    /**
     * Kept as a field because onActivityCreated enables it after the view exists.
     */
    private var btnCerrarSesion: Button? = null
    private var banner: BannerView? = null
    /**
     * Resolved from Koin when the fragment is constructed; being an internal var, it can be
     * swapped before logOut runs.
     */
    internal var logOutUseCase: LogOutUseCase = KoinJavaComponent.get(LogOutUseCase::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val rootView: View = inflater.inflate(R.layout.config_view, container, false)
        // The "title" argument wins when arguments exist, with the configuration string as the
        // default for a missing key; without arguments the default is used directly.
        val title = if (arguments != null) requireArguments().getString("title", resources.getString(R.string.ID_0510_configuracion))
        else resources.getString(R.string.ID_0510_configuracion)

        // A failure to set the toolbar title is swallowed, so the screen still builds.
        try {
            setTitleToolbar(title)
        } catch (e: Exception) {
        }

        txtBBDD = rootView.findViewById<TextView>(R.id.txt_bbdd)
        txtUpdateDate = rootView.findViewById<TextView>(R.id.txt_update_date)
        txtSuscripcion = rootView.findViewById<TextView>(R.id.txt_suscripcion)
        txtVersion = rootView.findViewById<TextView>(R.id.txt_version)

        val txtHerrVersion = rootView.findViewById<TextView>(R.id.txt_version_herr)
        // Two-line text: the herramientas version, then the last DB check of
        // SyncHerramientasWorker right-aligned at font size 30. The `!!` throws if that worker
        // returns null.
        txtHerrVersion.text = SpanUtils.with(txtHerrVersion)
                .appendLine(SettingsConstants.getHerramientasVersion(requireContext()))
                .append(SyncHerramientasWorker.getLastDBcheck(requireContext())!!)
                .setHorizontalAlign(Layout.Alignment.ALIGN_OPPOSITE)
                .setFontSize(30).create()

        if ("fendalorPediatricoProduction".contains("Pediatrico").not()) {
            if (SettingsConstants.shouldShowDebugFeature(requireContext()).not() && SettingsConstants.hasV3PromoCode(requireContext()).not()) {
                txtHerrVersion.text = SettingsConstants.getHerramientasVersion(requireContext())
            } else {
                txtHerrVersion.text = SpanUtils.with(txtHerrVersion)
                        .appendLine(SettingsConstants.getHerramientasVersion(requireContext()))
                        .append(SyncHerramientasWorker.getLastDBcheck(requireContext())!!)
                        .setHorizontalAlign(Layout.Alignment.ALIGN_OPPOSITE)
                        .setFontSize(30).create()

                rootView.findViewById<View>(R.id.btn_updateb).visibility = View.VISIBLE
                rootView.findViewById<Button>(R.id.btn_updateb).text = "Force BG " + DbUpdateWorker.getLastDBcheck(requireContext())
                rootView.findViewById<View>(R.id.btn_updateb).setOnClickListener(this)

                rootView.findViewById<View>(R.id.ly_v3).visibility = View.VISIBLE
                rootView.findViewById<View>(R.id.tv_3).visibility = View.VISIBLE

                if (SettingsConstants.applyNewTheme(requireContext())) {
                    val button = rootView.findViewById<SwitchCompat>(R.id.switch_theme)
                    button.isChecked = true
                }

                val button = rootView.findViewById<SwitchCompat>(R.id.switch_theme)
                button.setOnCheckedChangeListener { _, isChecked ->
                    SettingsConstantsKt(requireContext()).setNewThemeAndRelaunchApp(isChecked, "settings_switch")
                }
            }
        }


        (rootView.findViewById<View>(R.id.ir_perfil) as RelativeLayout).setOnClickListener(this)
        (rootView.findViewById<View>(R.id.acerca_de) as RelativeLayout).setOnClickListener(this)
        (rootView.findViewById<View>(R.id.editores) as RelativeLayout).setOnClickListener(this)
        (rootView.findViewById<View>(R.id.terminos) as RelativeLayout).setOnClickListener(this)

        val llPush = rootView.findViewById<LinearLayout>(R.id.ll_push)
        val llSuscripcion = rootView.findViewById<LinearLayout>(R.id.suscripcion)
        val llInfo = rootView.findViewById<LinearLayout>(R.id.ll_info)

        // The package name compared here against the semi package string is also checked in
        // onResume and alertaActualizacionBD; a change to that string has to be made in all of
        // those places.
        val packageApp = Utils.getApplicationName(activity)

        // For the semi package, push settings are hidden and the subscription and info boxes are
        // shown; for every other package it is the reverse.
        if (packageApp == "com.taldedor.android.stwidoctus.idoctussemi") {
            llPush.visibility = View.GONE
            llSuscripcion.visibility = View.VISIBLE
            // Tapping the subscription box opens the code-expiry screen; the `!!` throws if
            // navigation has not been set.
            llSuscripcion.setOnClickListener { navigation!!.goSemiCodeExpire() }
            llInfo.visibility = View.VISIBLE
        } else {
            llPush.visibility = View.VISIBLE
            llSuscripcion.visibility = View.GONE
            llInfo.visibility = View.GONE
        }

        val btnActualizar = rootView.findViewById<Button>(R.id.btn_update)
        btnCerrarSesion = rootView.findViewById<Button>(R.id.btn_logout)
        btnActualizar.setOnClickListener(this)
        btnCerrarSesion!!.setOnClickListener(this)

        val sharedPref = requireActivity().getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
        val pushNotificationsEnabled = SettingsConstants.isPushNotificationEnabled(context)
        val push = rootView.findViewById<Switch>(R.id.switch_push)
        push.isChecked = pushNotificationsEnabled
        // Each toggle, on or off, saves the new state and sends the same trace event.
        push.setOnCheckedChangeListener { _, isChecked ->
            SettingsConstants.enablePushNotification(
                    context, isChecked)
            sendTrazaEvent("/Configuracion/Evento/Recibir notificaciones", null)
        }

        // Read as seconds since the epoch; a missing key gives 0, which formats as the epoch
        // start.
        val timeStampCaducidad = sharedPref.getInt("caducidad_codigo_timestamp", 0)

        if (packageApp == "com.taldedor.android.stwidoctus.idoctussemi") {
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            // The Int is multiplied by a Long, so the product is a Long and cannot overflow before
            // Date gets milliseconds, e.g. 1,000,000 s becomes 1,000,000,000 ms.
            val dateCaducidad = sdf.format(Date(timeStampCaducidad * 1000L))
            txtSuscripcion!!.text = "Válida hasta\n$dateCaducidad"
        }

        if (Utils.isFendalorPediatrico(activity).not()) {
            val modsDBBox = rootView.findViewById<LinearLayout>(R.id.bbdds_modulos)

            // One row is inflated for each module configuration that reports itself enabled;
            // disabled modules get no row.
            for (config in ModuleDonwloader.modulesConfigurations) {
                if (config.preferenciasModulo.isModuleEnabled(activity)) {
                    val rowModuleDBInfo = inflater.inflate(R.layout.config_module_db_row, container, false) as LinearLayout
                    rowModuleDBInfo.findViewById<TextView>(R.id.module_description).text = "Módulo " + config.preferenciasModulo.moduleName
                    rowModuleDBInfo.findViewById<TextView>(R.id.ddbb_version).text = config.preferenciasModulo.getVersionDB(requireContext())
                    rowModuleDBInfo.setOnClickListener {
                        // The download service is started only if it is not already running, and
                        // the intent is restricted to this app's own package.
                        if (!Utils.isMyServiceRunning(config.servicioDownload, activity)) {
                            try {
                                val intent = Intent(activity, config.servicioDownload)
                                intent.setPackage(requireActivity().packageName)
                                requireActivity().startService(intent)
                            } catch (e: Exception) {
                                // ignore when the service cannot be started from the background
                                if (Build.VERSION.SDK_INT >= 31 && e is BackgroundServiceStartNotAllowedException) {
                                } else {
                                    // Any other start failure, or the background-start one below
                                    // API 31, is rethrown from the click handler.
                                    throw e
                                }
                            }
                        }
                    }

                    modsDBBox.addView(rowModuleDBInfo)
                }
            }
        }

        // Stored for onActivityCreated, which loads banners into it for the "/Configuracion"
        // section.
        banner = rootView.findViewById<BannerView>(R.id.banner_view)
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // The same "versionPrefs" file is written by doRestCheckUpdatesRequest, but under
        // wsVersionDB and wsRequireUpdateDB, not the savedVersionDb and lastDBUpdate keys read
        // here.
        val prefs = requireActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
        savedVersionDb = prefs.getString("savedVersionDb", "")
        val timestamp = prefs.getLong("lastDBUpdate", 0)
        // A stored timestamp of 0, also the default for a missing key, shows "---" instead of a
        // date.
        val lastUpdateStr = if (timestamp == 0L) {
            "---"
        } else {
            val sdf = SimpleDateFormat("dd-MM-yyyy HH:mm")
            sdf.format(Date(timestamp))
        }

        txtUpdateDate!!.text = lastUpdateStr
        txtBBDD!!.text = savedVersionDb

        val pais = SettingsConstants.getCountryUser(activity)

        // The semi package gets a fixed version number; other packages read it from the package
        // manager.
        val appString: String = if (Utils.getApplicationName(activity) == "com.taldedor.android.stwidoctus.idoctussemi") {
            getAppVersionSemi(pais)
        } else {
            getAppVersion(pais)
        }

        // Appends the build number, e.g. "v5.2.1 MXGP" with versionCode 412 becomes "v5.2.1 MXGP
        // r412"; if the lookup throws, the string is shown without it.
        try {
            val packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            val versionCode = packageInfo.versionCode
            txtVersion!!.text = "$appString r$versionCode"
        } catch (e: Exception) {
            txtVersion!!.text = appString
        }

    }

    /**
     * Runs after onCreateView, which is what makes the `!!` on btnCerrarSesion and banner hold.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        btnCerrarSesion!!.isEnabled = true
        getBanners(banner!!, "/Configuracion", null)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first replaces any items already in the menu with those from menu_home.
        menu.clear()
        inflater.inflate(R.menu.menu_home, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Combines versionName with a country suffix: ES, MX, CO and BR get their own code and any
     * other value, null included, gets INTGP, e.g. "5.2.1" and "CO" give "v5.2.1 COGP". A null
     * versionName becomes an empty string, and a lookup failure falls back to
     * VersionManager.APP_VERSION_GLOBAL.
     */
    private fun getAppVersion(country: String?): String {

        val version: String
        version = try {
            requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName
            ?: ""
        } catch (e: Exception) {
            VersionManager.APP_VERSION_GLOBAL
        }

        return if (country == "ES")
            "v$version ESGP"
        else if (country == "MX")
            "v$version MXGP"
        else if (country == "CO")
            "v$version COGP"
        else if (country == "BR")
            "v$version BRGP"
        else
            "v$version INTGP"
    }

    /**
     * Same country suffixes as getAppVersion, but the version part is a fixed literal rather than
     * the installed package's version.
     */
    private fun getAppVersionSemi(country: String?): String {
        val version = "1.0.4"

        return if (country == "ES")
            "v$version ESGP"
        else if (country == "MX")
            "v$version MXGP"
        else if (country == "CO")
            "v$version COGP"
        else if (country == "BR")
            "v$version BRGP"
        else
            "v$version INTGP"
    }

    /**
     * Two-button confirmation: OK closes the dialog and starts logOut, Cancel only closes it.
     */
    private fun alertaLogout() {
        val dialog = Dialog(requireContext(), R.style.Theme_Dialog)

        dialog.setContentView(R.layout.dialog_dos_boton)
        val text = dialog.findViewById<TextView>(R.id.contenido)
        text.setText(R.string.ID_0510_desea_cerrar_sesion)

        val botonOk = dialog.findViewById<Button>(R.id.boton_ok)
        botonOk.setOnClickListener {
            // The dialog is closed before logOut, which returns at once.
            dialog.cancel()
            logOut()
        }

        val botonCancel = dialog.findViewById<Button>(R.id.boton_cancel)
        botonCancel.setOnClickListener { dialog.cancel() }

        dialog.show()
    }

    /**
     * Dispatches by view id; each id handled here is registered as a listener in onCreateView.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_updateb) {
            val taskWork = OneTimeWorkRequest.Builder(DbUpdateWorker::class.java).build()
            // Unique work named "testBG" with REPLACE, so a second tap cancels any pending or
            // running run of that name and enqueues a new one.
            WorkManager.getInstance(requireActivity()).beginUniqueWork("testBG", ExistingWorkPolicy.REPLACE, taskWork).enqueue()
            ModuleDonwloader.updateModules(requireActivity(), true)
        } else if (v.id == R.id.btn_update) {
            // Order matters: getDataByCountry fills appName and appVersion, which checkVersionBBDD
            // puts into the request.
            getDataByCountry()
            checkVersionBBDD()
            startWorkersSchedules(false)
            ModuleDonwloader.updateModules(requireActivity(), true)
        } else if (v.id == R.id.btn_logout) {
            alertaLogout()
        } else if (v.id == R.id.ir_perfil) {
            // The Bundle carries only a title; the web view screens below also get a "link" taken
            // from a string resource.
            val fragment = Bundle()
            fragment.putString("title", resources.getString(R.string.ID_4100_mi_perfil))
            val perfil = PerfilUsuario()
            perfil.arguments = fragment

            // The `!!` throws if no navigation callback is attached.
            callbackNavigation!!.loadFragment(perfil)
        } else if (v.id == R.id.acerca_de) {
            val acercade = resources.getString(R.string.ID_0000_acercade)
            val fragment = Bundle()
            fragment.putString("link", acercade)
            fragment.putString("title", resources.getString(R.string.ID_4100_acerca_de))

            val webApp = FendalorWebviewFragment()
            webApp.arguments = fragment
            callbackNavigation!!.loadFragment(webApp)
        } else if (v.id == R.id.editores) {
            val editores = resources.getString(R.string.ID_0000_editores)
            val fragment = Bundle()
            fragment.putString("link", editores)
            fragment.putString("title", resources.getString(R.string.ID_4100_editores_y_autores))

            val webApp = FendalorWebviewFragment()
            webApp.arguments = fragment
            callbackNavigation!!.loadFragment(webApp)
        } else if (v.id == R.id.terminos) {
            val terminos = resources.getString(R.string.ID_0000_terminos)
            val fragment = Bundle()
            fragment.putString("link", terminos)
            fragment.putString("title", resources.getString(R.string.ID_4200_terminos_del_servicio))

            val webApp = FendalorWebviewFragment()
            webApp.arguments = fragment
            callbackNavigation!!.loadFragment(webApp)
        }
    }

    /**
     * Fills the two fields that checkVersionBBDD sends; until this runs they are empty strings.
     */
    private fun getDataByCountry() {
        appName = Utils.getAppName(context)
        appVersion = Utils.getAppVersion(context)
    }

    /**
     * Builds the request from app name, app version and, for one package, the saved database
     * version. When offline it shows a no-connection warning and sends nothing.
     */
    private fun checkVersionBBDD() {
        val rqParams = RequestParams()
        rqParams.put("app", appName)
        rqParams.put("versionapp", appVersion)
        if (navigation!!.getPackage() == NavigationCore.PACKAGE_FENDALOR) {
            // versiondb is only sent for the PACKAGE_FENDALOR package. Other packages query with
            // app and version alone.
            rqParams.put("versiondb", savedVersionDb)
        }

        if (Utils.isOnline(activity)) {
            doRestCheckUpdatesRequest(fendalorWS!!.getUrlWebService("/services/rest/version/getVersionPlus"), rqParams)
        } else {
            configAlertDialog = dialogoAviso(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion, R.string.ID_0000_aviso)
            configAlertDialog!!.show()
        }
    }

    /**
     * Shows a non-cancelable progress dialog in the shared `dialog` field, so the user cannot
     * close it; every response handler below dismisses it.
     */
    protected fun doRestCheckUpdatesRequest(url: String?, params: RequestParams?) {
        dialog = ProgressDialog(activity)
        dialog!!.setMessage(resources.getString(R.string.ID_0000_cargando))
        dialog!!.setCancelable(false)
        dialog!!.show()

        irc!!.post(url!!, params, object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONObject) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest")
                try {

                    // getString throws JSONException when a key is missing, which skips all the
                    // steps below and only logs and dismisses the progress dialog.
                    val existsappupgrade = response.getString("existsappupgrade")
                    val requiresappupgrade = response.getString("requiresappupgrade")
                    val requiresdbupgrade = response.getString("requiresdbupgrade")
                    val uri = response.getString("uri")
                    val versiondb = response.getString("versiondb")
                    val versionapp = response.getString("versionapp")

                    var update: String
                    // Stays "false" when "update" is absent, JSON null or an empty array, and
                    // becomes "true" as soon as one entry is read.
                    update = "false"
                    filesUpdateDB.clear()
                    if (!response.isNull("update")) {
                        val responseJSON = response.getJSONArray("update")
                        for (i in 0 until responseJSON.length()) {
                            val arrayindividual = responseJSON.getJSONObject(i)
                            val dc = HashMap<String, String>()
                            dc["version_origen"] = arrayindividual.getString("version_origen")
                            dc["version_destino"] = arrayindividual.getString("version_destino")
                            dc["url"] = arrayindividual.getString("url")
                            dc["changed"] = arrayindividual.getString("changed")
                            filesUpdateDB.add(dc)
                            update = "true"
                        }
                    }
                    // appData lives in the companion object, so these values are shared by every
                    // instance and replaced on each successful check; alertaActualizacionBD reads
                    // them later when its button is pressed.
                    appData["existsappupgrade"] = existsappupgrade
                    appData["requiresappupgrade"] = requiresappupgrade
                    appData["requiresdbupgrade"] = requiresdbupgrade
                    appData["uri"] = uri
                    appData["versiondb"] = versiondb
                    appData["versionapp"] = versionapp
                    appData["update"] = update

                    val prefsVersions = requireActivity().getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                    val editorVersions = prefsVersions.edit()
                    editorVersions.putString("wsVersionDB", versiondb)
                    editorVersions.putString("wsRequireUpdateDB", requiresdbupgrade)
                    // commit writes synchronously, so the values are on disk before processDBData
                    // runs.
                    editorVersions.commit()

                    SettingsConstants.setLastCheckDDBB(activity)

                    //this can raise null pointer Exception
                    try {
                        dialog!!.dismiss()
                    } catch (e: Exception) {
                    }
                    // Runs after the progress dialog is dismissed, so any dialog it shows is not
                    // hidden behind it.
                    processDBData(appData)
                } catch (e: JSONException) {
                    LogFendalor.e(TAG, "JSONException - doRestCheckUpdatesRequest()", e)
                    dialog!!.dismiss()
                } catch (e: Exception) {
                    LogFendalor.e(TAG, "Exception - doRestCheckUpdatesRequest()", e)
                    dialog!!.dismiss()
                }

            }

            // A bare JSON array as the response is treated as "database up to date" with no
            // further checks.
            override fun onSuccess(statusCode: Int, headers: Array<Header>, response: JSONArray) {
                LogFendalor.d(TAG, "onSuccess doRestCheckUpdatesRequest")
                try {
                    dialog!!.dismiss()
                } catch (e: Exception) {

                }

                configAlertDialog = dialogoAviso(R.string.ID_4100_alert_db_actualizada, R.string.ID_0000_base_de_datos_actualizada_title)
                configAlertDialog!!.show()
            }

            // Text failures always end with the no-connection warning after the progress dialog is
            // dismissed.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, responseString: String?, throwable: Throwable?) {
                LogFendalor.e(TAG, "onFailure - doRestCheckUpdatesRequest()", throwable)
                try {
                    if (dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }

                    configAlertDialog = dialogoAviso(R.string.ID_0010_no_se_pudo_acceder_al_contenido_por_falta_de_conexion, R.string.ID_0000_aviso)
                    configAlertDialog!!.show()
                } catch (e: Exception) {
                    LogFendalor.e(TAG, "Exception - onFailure()", e)
                }

            }

            // JSON-object failures only dismiss the progress dialog and show nothing; socket and
            // connect timeouts additionally send the same trace event.
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                LogFendalor.e(TAG, "onFailure - doRestCheckUpdatesRequest()", throwable)
                try {
                    if (dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                } catch (e: Exception) {

                }

                if (throwable is SocketTimeoutException) {
                    analytics!!.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null)
                } else if (throwable is ConnectTimeoutException) {
                    analytics!!.sendTrazaEvent("/Evento/Timeout/getVersionPlus", null)
                }
            }
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONArray?) {
                // The cast picks the JSONObject overload, so array failures get exactly the same
                // handling.
                onFailure(statusCode, headers, throwable, null as JSONObject?)
            }
        }, Utils.TIMEOUT)
    }

    /**
     * Cases, with the versions compared case-insensitively: if they match, e.g. "2.3" and "2.3",
     * the up-to-date dialog is shown. If they differ and update files were sent, the SQL task runs
     * when online. If they differ with no files, the optional-update dialog is shown when
     * requiresdbupgrade is "0" or "1", and nothing is shown for any other value.
     */
    private fun processDBData(appData: HashMap<String, String>) {
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfoMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        if (!appData["versiondb"].equals(savedVersionDb, ignoreCase = true)) {
            if (appData["update"] == "true") {

                if (Utils.isOnline(activity)) {
                    val updateTask = ExecuteSQLsentencesTask(activity)
                    // The task gets a copy, so clearing filesUpdateDB on a later check does not
                    // change the list it is working on; when offline nothing runs and no message
                    // is shown.
                    updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ArrayList(filesUpdateDB))
                }

            } else {
                // The `!!` throws if no network info is returned for that type.
                if (appData["requiresdbupgrade"].equals("0", ignoreCase = true) && !appData["versiondb"].equals(savedVersionDb, ignoreCase = true)) {
                    if (netInfoMobile!!.isConnected) {
                        configAlertDialog = alertaActualizacionBD()
                        configAlertDialog!!.show()
                    } else {
                        configAlertDialog = alertaActualizacionBD()
                        configAlertDialog!!.show()
                    }
                } else if (appData["requiresdbupgrade"].equals("1", ignoreCase = true) && !appData["versiondb"].equals(
                                savedVersionDb, ignoreCase = true)) {
                    if (netInfoMobile!!.isConnected) {
                        configAlertDialog = alertaActualizacionBD()
                        configAlertDialog!!.show()
                    } else {
                        configAlertDialog = alertaActualizacionBD()
                        configAlertDialog!!.show()
                    }
                }
            }
        } else {
            configAlertDialog = dialogoAviso(R.string.ID_4100_alert_db_actualizada, R.string.ID_0000_base_de_datos_actualizada_title)
            configAlertDialog!!.show()
        }
    }

    /**
     * The button reads the companion appData when pressed, not when the dialog is built. The semi
     * package opens DownloadSemiActivity and any other opens DownloadActivity with fromConfig set
     * to true.
     */
    private fun alertaActualizacionBD(): AlertDialog {
        return AlertDialog.Builder(requireActivity())
                .setTitle(R.string.ID_0000_aviso)
                .setMessage(R.string.ID_1200_actualizacion_bd_opcional)
                .setPositiveButton(R.string.ID_0000_aceptar) { dialog, which ->
                    if (Utils.getApplicationName(activity) == "com.taldedor.android.stwidoctus.idoctussemi") {
                        val intent = Intent(activity, DownloadSemiActivity::class.java)
                        intent.putExtra("appData", appData)
                        startActivity(intent)
                    } else {
                        val intent = Intent(activity, DownloadActivity::class.java)
                        intent.putExtra("appData", appData)
                        intent.putExtra("fromConfig", true)
                        startActivity(intent)
                    }
                }
                .setNegativeButton(R.string.ID_0000_cancelar) { dialog, which -> }
                .setCancelable(true)
                .create()
    }

    /**
     * Generic message dialog with one OK button that only closes it; the message comes first, the
     * title second.
     */
    private fun dialogoAviso(texto: Int, title: Int): AlertDialog {
        return AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(texto)
                .setPositiveButton(R.string.ID_0000_aceptar) { dialog, which -> }
                .setCancelable(true)
                .create()
    }

    /**
     * Called from the OK button of alertaLogout.
     */
    fun logOut() {
        // The two launched jobs run in launch order on the main thread without holding it through
        // the 1000 ms delay, and go on even if this screen closes meanwhile.
        GlobalScope.launch(Dispatchers.Main) {
            launch { stopWorkers() }
            launch {
                delay(1000)
                logOutUseCase.execute(LogOutUseCaseParams()) { _ ->
                    LogFendalor.d("LOGOUT", "Logout completado")
                    try {
                        sendTrazaEvent("/Configuracion/Evento/Cerrar sesion", null)
                        AppUtils.relaunchApp()
                    } catch (e: Exception) {
                        LogFendalor.e("LOGOUT", "onSuccess Error en logout", e)
                    }
                }
            }
        }
    }

    /**
     * Cancel schedule tasks in background using WorkManager
     */
    protected fun stopWorkers() {
        // cancelAllWork cancels every WorkManager request of the app, including the "testBG"
        // unique work. If the fragment is already detached, requireContext throws and the error is
        // logged here, and logout goes on.
        LogFendalor.d("LOGOUT", "cleanLocalUserData")
        try {
            WorkManager.getInstance(requireContext()).cancelAllWork()
        } catch (e: Exception) {
            LogFendalor.e("LOGOUT", "error cleaning use data", e)
        }
    }

    companion object {

        /**
         * Log tag used by the network and update handlers; the logout code logs under "LOGOUT"
         * instead.
         */
        protected val TAG = "ConfigFragment"
        /**
         * Holds the last server response fields under the keys existsappupgrade,
         * requiresappupgrade, requiresdbupgrade, uri, versiondb, versionapp and update. It is
         * passed to the download screens as the "appData" extra.
         */
        var appData: HashMap<String, String> = HashMap()
    }
}
