/*
 * Completes a successful login or registration. It stores the server's session cookies and user
 * data, sets the user's country on every downloadable module, reports the user to Sentry and
 * analytics, and then opens the next screen. processLoginOrRegisterResponse does all of this in a
 * fixed order: preferences are written before modules are reinstalled and navigation starts. The
 * shared state is the injected SharedPreferences, a separate versionPrefs store and the global
 * ModuleDonwloader configuration list.
 */
package com.cymezo.core.fendalor.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
import android.os.Bundle

import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.common.SessionCookie
import com.cymezo.core.fendalor.common.navigation.NavigationCore
import com.cymezo.core.fendalor.common.settings.SettingsConstants
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.model.db.modulos.ModuleDonwloader
import com.cymezo.core.fendalor.model.entities.user.ItemLogin
import com.cymezo.core.fendalor.model.entities.user.LoginResponse
import com.cymezo.core.fendalor.views.download.SetupAppActivity
import com.cymezo.core.fendalor.views.downloadVersion1.GetVersionDBActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.fendalor.uicomponents.share.findActivity

import io.sentry.Sentry
import io.sentry.protocol.User

import org.json.JSONObject

class LoginRepository(
    val ws: FendalorWS,
    val myPrefs: SharedPreferences,
    val analyticsTracks: AnalyticsTracks,
    val navigationCore: NavigationCore,
    val context: Context,
    val sessionCookie: SessionCookie,
) {
    /**
     * password is the value the user typed and is stored as is, while the response's user.pass is
     * stored apart as password_cypher.
     */
    fun processLoginOrRegisterResponse(response: LoginResponse, password: String) {
        val sessName = response.sessionName
        val sessId = response.sessid

        sessionCookie.saveDrupalSessionCookie(sessName, sessId)
        sessionCookie.setVoyagerSessionCookie()
        SettingsConstantsKt(context).updatePatrocinadoresResponse(response.codigos)


        var countryUser = myPrefs.getString("country_user", null)
        val passwordCypher = response.user.pass
        val country = response.user.country
        // A country change is detected only when a country was stored before. For example, stored
        // "ES" with response "MX" clears savedVersionDb, while a first login with nothing stored
        // clears nothing.
        if (countryUser != null) {
            if (countryUser != country) {
                val packageName = NavigationCore(context).getPackage()
                // For one specific package the cached DB version is kept even when the country
                // changes.
                if (packageName != "com.taldedor.android.stwidoctus.idoctussemi") {
                    //borrar cache de version db
                    val prefs = context.getSharedPreferences("versionPrefs", Context.MODE_PRIVATE)
                    val editVer = prefs.edit()
                    editVer.putString("savedVersionDb", null)
                    // commit() writes synchronously, so the cleared version is saved before
                    // modules are reinstalled and the next screen opens.
                    editVer.commit()
                }
            }
            // Both branches end with the response's country, so the stored country always follows
            // the server.
            countryUser = country
        } else {
            countryUser = country
        }
        val modules = ModuleDonwloader.modulesConfigurations

        // Every module configuration and its preferences get the new country before
        // reinstallModules runs below.
        for (module in modules) {
            module.country = countryUser
            module.preferenciasModulo.country = countryUser
        }

        // These values, including the full response as JSON and login_state 2, are committed
        // synchronously before the module reinstall and navigation below.
        val edit = myPrefs.edit()
        edit.putString("username", response.user.name)
        edit.putString("password", password)
        edit.putString("password_cypher", passwordCypher)
        edit.putString("login_response", Gson().toJson(response))
        edit.putString("country_user", countryUser)
        edit.putString("country_name", response.paisName)
        edit.putString("uid", response.user.uid)
        edit.putInt("login_state", 2)
        edit.commit()


        // The response is converted to JSON with Gson to build an ItemLogin, whose user fields
        // fill the Sentry user: uid as id, name as email, nombres as name, plus the country name.
        val itemLogin: ItemLogin = ItemLogin(JSONObject(Gson().toJson(response)))
        val user = User()
        user.id = itemLogin.user.uid
        user.email = itemLogin.user.name
        user.name = itemLogin.user.nombres
        user.unknown = mapOf("country" to response.paisName)
        Sentry.setUser(user)

        val photo = response.user.picture

        // The photo URL is built only when the response has a picture, from a fixed base path plus
        // its file name; otherwise the stored photo is not touched here.
        if (photo != null) {
            val url = "http://static01.app.example/sites/default/files/styles/user_picture/public/" +
                    photo.filename
            SettingsConstants.setPhotoUser(context, url)
        }

        ModuleDonwloader.reinstallModules(context)

        // Analytics run before navigation, and sendTrazas catches its own errors, so a failed
        // event cannot stop the screen change.
        sendTrazas()
        goToAfterLoginActivity(
        )


    }

    /**
     * Sends a login event to the app's own tracking and to Firebase Analytics with method
     * "fendalor"; any exception is only logged.
     */
    private fun sendTrazas() {

        try {
            analyticsTracks.sendTrazaEvent(
                "/Evento/Solo acceso",
                null,
            )
            val bundle = Bundle()
            bundle.putString("method", "fendalor")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

            firebaseAnalytics.logEvent("login", bundle)
        } catch (e: Exception) {
            LogFendalor.e("LoginRepository", "Error al enviar la traza de hacer login en la app", e)
        }
    }

    /**
     * Starts the next screen in a new task that clears the back stack, then finishes the current
     * activity.
     */
    private fun goToAfterLoginActivity() {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val activity = context.findActivity()
        // When the current activity was opened with EXTRA_GO_TO_SHARE_SESSION_AFTER_LOGIN, all its
        // extras go to an implicit intent limited to this app's package. Its action is the package
        // name plus .SHARE_SESSION; for example, package a.b gives action a.b.SHARE_SESSION.
        if (activity != null && activity.intent.hasExtra(EXTRA_GO_TO_SHARE_SESSION_AFTER_LOGIN)) {
            intent.putExtras(activity.intent)
            intent.setPackage(context.packageName)
            intent.action =
                context.packageName + ".SHARE_SESSION"
        } else {
            // Otherwise one specific package goes to GetVersionDBActivity with code_app "semi",
            // and every other package goes to SetupAppActivity.
            if (navigationCore.getPackage() == "com.taldedor.android.stwidoctus.idoctussemi") {
                intent.putExtra("code_app", "semi")
                intent.setClass(context, GetVersionDBActivity::class.java)
            } else {
                intent.setClass(context, SetupAppActivity::class.java)
            }
        }
        context.startActivity(intent)
        // If no activity is found for the context, nothing is finished.
        val activityToFinish = context.findActivity()
        activityToFinish?.finish()
    }

    companion object {
        /**
         * Extra key looked up on the current activity's intent to decide whether login ends in
         * session sharing.
         */
        const val EXTRA_GO_TO_SHARE_SESSION_AFTER_LOGIN =
            "EXTRA_GO_TO_SHARE_SESSION_AFTER_LOGIN"

    }

}
