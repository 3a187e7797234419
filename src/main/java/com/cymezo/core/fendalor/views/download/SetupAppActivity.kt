/*
 * Drives a first-run setup screen in which each finished background work item reveals one progress
 * icon. onResume calls startSetup, which asks the view model to start the setup work. The four
 * LiveData observers in onCreate then react as each work item finishes. The outcomes for the
 * sponsors, profile and document-alert work only reveal their icons. The images outcome decides
 * the flow: on failure it shows retry and exit buttons, and on success it waits, shows the tool
 * icon and hands over to VersionActivity.
 */
package com.cymezo.core.fendalor.views.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo

import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.repository.SyncRepository
import com.cymezo.core.fendalor.tools.FendalorActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SetupAppActivity : FendalorActivity() {

    /**
     * Holds this activity, assigned in onCreate, and is used by the pediatric check and by
     * setupOK.
     */
    private lateinit var context: Context

    private var username: String? = null
    private var password: String? = null

    private var appData: HashMap<String, String>? = null

    private lateinit var txtInfo: TextView
    private lateinit var imgLogin: ImageView
    private lateinit var imgPerfil: ImageView
    private lateinit var imgEspec: ImageView
    private lateinit var imgImagenes: ImageView
    private lateinit var imgHerramienta: ImageView
    private lateinit var llBotones: LinearLayout
    private lateinit var btnReintentar: Button
    private lateinit var btnSalir: Button

    val repo: SyncRepository by inject()
    /**
     * Koin's viewModel delegate keeps the same instance and its LiveData across configuration
     * changes, so observers re-attached in a new onCreate get the latest state.
     */
    val model: SetupViewModel by viewModel()

    companion object {

        private const val PARAM_LOGIN_USERNAME = "username"
        private const val PARAM_LOGIN_PASSWORD = "password"

        protected val TAG: String = "SetupAppActivity"

    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        updateStatusBarColor(this, android.R.color.white)
        updateNavigationBarColor(this, R.color.light_grey)

        setContentView(R.layout.activity_setup)

        // Observers fire on every state change, so each reacts only once the work has finished. A
        // missing "syncResult" reads as false, and the icon is shown either way. LiveData delivers
        // only while the activity is at least started, so these callbacks run after onCreate has
        // set context. A work not yet enqueued (onResume enqueues it) reads as null and is waited for.
        model.observerLiveDataPtrocinadores.observe(this) {
            if (it?.state?.isFinished == true) {
                accesosOK(it.outputData.getBoolean("syncResult", false))
            }
        }

        model.observerLiveDataPerfil.observe(this) {
            if (it?.state?.isFinished == true) {
                loginOK(it.outputData.getBoolean("syncResult", false))
            }
        }

        model.observerLiveDataDocAlert.observe(this) {
            if (it?.state?.isFinished == true) {
                docalertsOK(it.outputData.getBoolean("syncResult", false))
            }
        }

        model.observerLiveDataImages.observe(this) {
            if (it?.state?.isFinished == true) {
                imagenesOK(it.outputData.getBoolean("syncResult", false))
            }
        }

        context = this

        // The flag keeps the display on while this window is visible, so the screen does not turn
        // off during a long sync.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        txtInfo = findViewById(R.id.txt_info_dw)
        imgLogin = findViewById(R.id.icon_info_user)
        imgPerfil = findViewById(R.id.icon_perfil_user)
        imgEspec = findViewById(R.id.icon_espec_user)
        imgImagenes = findViewById(R.id.icon_img_user)
        imgHerramienta = findViewById(R.id.icon_img_herramienta)
        // Only the pediatric variant replaces the heading, and it does so with a literal string;
        // otherwise the layout's text stays.
        if (Utils.isFendalorPediatrico(context)) {
            txtInfo.text = "Configurando fendaLor Pediatría"
        }

        llBotones = findViewById(R.id.ll_botones)
        btnReintentar = findViewById(R.id.btn_reintentar)
        // Retry restores the heading and starts the setup again. Icons already shown and the
        // button row are not hidden here, so they stay visible during the new run.
        btnReintentar.setOnClickListener {
            txtInfo.setText(R.string.ID_1200_configurando_fendalor)
            startSetup()
        }
        btnSalir = findViewById(R.id.btn_salir)
        // Exit sends a logout request to the user logout endpoint and then navigates through
        // navigation.goStartActivityClearStack.
        btnSalir.setOnClickListener {
            //Logout
            restUser.doRestLogoutRequest(
                fendalorWS.getUrlWebService("/services/rest/user/logout.json"),
                null
            )
            restUser.doRestLogoutRequest(
                fendalorWS.getUrlWebService("/services/rest/user/logout.json"),
                null
            )
            navigation.goStartActivityClearStack()
        }

    }

    /**
     * This is reached only from the success path of imagenesOK, after its delay. Revealing the
     * last icon then completes the setup.
     */
    private fun herramientasOk(workResult: Boolean) {
        imgHerramienta.visibility = View.VISIBLE
        setupOK()
    }

    /**
     * Leaving the body empty, without calling super, swallows the back press.
     */
    override fun onBackPressed() {
        // Back navigation is disabled while the setup runs
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on every return to the foreground, initSetupWork is called again each
        // time. Whether existing work is reused depends on the view model.
        startSetup()
    }

    private fun startSetup() {
        model.initSetupWork()
    }

    private fun loginOK(workResult: Boolean) {
        imgLogin.visibility = View.VISIBLE
    }

    private fun accesosOK(workResult: Boolean) {
        imgPerfil.visibility = View.VISIBLE
    }

    private fun docalertsOK(workResult: Boolean) {
        imgEspec.visibility = View.VISIBLE
    }

    private fun imagenesOK(workResult: Boolean) {
        imgImagenes.visibility = View.VISIBLE
        // A false result stops here with the retry and exit buttons showing, so setupOK is not
        // reached.
        if (!workResult) {
            llBotones.visibility = View.VISIBLE
            return
        }
        // lifecycleScope cancels this coroutine if the activity is destroyed during the 3000 ms
        // pause, so setupOK never runs for a dead activity.
        lifecycleScope.launch {
            delay(3000)
            herramientasOk(true)
        }
    }

    private fun setupOK() {
        SettingsConstants.setFirstLogin(context, false)
        // finish only marks the activity as finishing, so startActivity still works afterwards,
        // and this screen is not left behind VersionActivity on the back stack.
        finish()
        startActivity(Intent(context, VersionActivity::class.java))
    }


}
