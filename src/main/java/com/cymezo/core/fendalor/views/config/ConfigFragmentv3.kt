/*
 * Embeds a Compose profile and settings screen in a Fragment and turns each ProfileScreen callback
 * into an Android action. Logout clears cookies and local user data, then starts the start
 * activity on a cleared stack; the other callbacks start activities or services, run SQL in the
 * background, relaunch for a theme change, or swap fragments through callbackNavigation. onCreate
 * turns on the options menu, onCreateOptionsMenu empties it, and any item press acts as Back.
 * onResume sets the toolbar colour and title each time the screen returns to the foreground.
 */
package com.cymezo.core.fendalor.views.config

import android.app.BackgroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.cymezo.core.fendalor.R
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.common.task.DeleteBBDDuserAsyncTask
import com.cymezo.core.fendalor.common.utils.Utils
import com.cymezo.core.fendalor.tools.FendalorFragment
import com.cymezo.core.fendalor.views.about.ContactanosActivity
import com.cymezo.core.fendalor.views.about.LegalActivity
import com.cymezo.core.fendalor.views.download.DownloadActivity
import com.cymezo.core.fendalor.views.download.ExecuteSQLsentencesTask
import com.cymezo.core.fendalor.views.downloadVersion1.DownloadSemiActivity
import com.cymezo.core.fendalor.views.perfil.CambiarContrasenaFragment
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.fendalor.uicomponents.theme_compose.ComposeFendalorTheme

open class ConfigFragmentv3 : FendalorFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNotLogoToolbar(false)
        // Without this the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // below.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            // The composition is released with the fragment's view rather than the fragment, and a
            // new one is built on the next onCreateView, for example after returning from a
            // fragment loaded via callbackNavigation.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                ComposeFendalorTheme {
                    // The logout steps run in order: clear cookies, delete user data, open the
                    // start activity on a cleared stack, finish this activity, then send the trace
                    // event. finish() only schedules destruction, so the trace call after it still
                    // runs.
                    ProfileScreen(onCompose = {}, onLogOut = {

                        SharedPrefsCookiePersistor(context).clear()
                        deleteUserData()
                        navigation!!.goStartActivityClearStack()

                        requireActivity().finish()

                        sendTrazaEvent("/Configuracion/Evento/Cerrar sesion", null)


                    }, onSqlHotfixes = { sqlList ->
                        if (Utils.isOnline(activity)) {
                            // When Utils.isOnline is false the list is dropped without being run.
                            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks
                            // instead of waiting in the default serial queue.
                            ExecuteSQLsentencesTask(activity).executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR,
                                sqlList as ArrayList<HashMap<String, String>>
                            )
                        }

                    }
                        , onDbUpdate = { appData ->
                            if (Utils.getApplicationName(activity) == "com.taldedor.android.stwidoctus.idoctussemi") {
                                // Which download activity opens depends on the application name.
                                // Both branches pass the same appData extra under the key
                                // "appData".
                                val i = Intent(requireContext(), DownloadSemiActivity::class.java)
                                i.putExtra("appData", appData)
                                startActivity(i)
                            } else {
                                val i = Intent(requireContext(), DownloadActivity::class.java)
                                i.putExtra("appData", appData)
                                startActivity(i)
                            }
                        }, onModuleClick = {
                            if (!Utils.isMyServiceRunning(it.serviceName, activity)) {
                                // The start is only attempted when the service is not already
                                // running. setPackage limits the intent to this app's package.
                                // Exceptions other than the one handled below, and any exception
                                // before API 31, are rethrown out of the click handler.
                                try {
                                    val initServiceIntent = Intent(activity, it.serviceName)
                                    initServiceIntent.setPackage(context.packageName)
                                    requireActivity().startService(initServiceIntent)
                                } catch (ex: Exception) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ex is BackgroundServiceStartNotAllowedException) {
                                        // the system refused a start from the background; ignored
                                    } else throw ex
                                }
                            }
                        }, onLegalClick = {


                            if (it.id.equals("contactanos")) {
                                // Only the id "contactanos" opens the contact screen. Every other
                                // id opens LegalActivity, with the id as "page" and titulo as
                                // "title".
                                val intent = Intent(activity, ContactanosActivity::class.java)
                                startActivity(intent)
                            } else {
                                val i = Intent(activity, LegalActivity::class.java)
                                i.putExtra("page", it.id)
                                i.putExtra("title", it.titulo)
                                startActivity(i)
                            }

                        }, onDebugScreen = {

                            callbackNavigation!!.loadFragment(DebugScreenFragment())

                        }, onThemeUpdate = {
                            SettingsConstantsKt(requireContext()).setNewThemeAndRelaunchApp( false,"settings_switch")
                        }, onChangePassword = {

                            val fragment : Fragment = CambiarContrasenaFragment()

                            callbackNavigation!!.loadFragment(fragment)
                        })
                }
            }
        }




    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        // Clearing first removes items that the activity or other fragments added, so this screen
        // shows no menu items of its own.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onResume() {
        super.onResume()

        // This runs on every resume, so after coming back from the debug or password fragment the
        // toolbar again shows this screen's colour and title.
        setToolbarColor(ColorUtils.getColor(R.color.background_2))
        setTitleToolbar(StringUtils.getString(R.string.profile))

    }

    /**
     * Every item, whatever its id, calls setNotLogoToolbar(true) and then goes back; the value
     * from super is returned unchanged.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        setNotLogoToolbar(true)
        requireActivity().onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Preferences are deleted synchronously. The database delete runs in a background task and may
     * still be running after logout has moved on.
     */
    protected fun deleteUserData() {
        LogFendalor.d("LOGOUT", "deleteUserData")
        try {
            SettingsConstants.deletePreferencesData(activity)
            DeleteBBDDuserAsyncTask(activity).execute()
            (requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
        } catch (e: Exception) {
            // The exception is logged and swallowed, so logout still navigates away; any steps
            // after the one that failed are skipped.
            LogFendalor.w(TAG, "Exception cleaning user data", e)
        }
    }

}
