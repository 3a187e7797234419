/*
 * Logs the user in again through the login service and refreshes the saved session data. CallUtil
 * runs the relogin request from the second lambda. The first lambda turns the LoginResponse into a
 * Boolean by writing preferences, so the Flow reports whether that write succeeded.
 */
package com.cymezo.core.fendalor.repository

import android.content.Context
import android.content.SharedPreferences

import com.cymezo.core.fendalor.api.CoreApi
import com.cymezo.core.fendalor.common.FendalorWS
import com.cymezo.core.fendalor.common.apicall.ApiCallState
import com.cymezo.core.fendalor.common.apicall.CallUtil
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.model.entities.user.LoginResponse
import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow

class RefreshSessionRepository(
    val context: Context,
    val api: CoreApi,
    val ws: FendalorWS,
    val myPrefs: SharedPreferences,
) {

    //Refrescar la sesión del usuario del servicio session de drupal.
    fun refreshSession(username: String, password: String): Flow<ApiCallState<Boolean>> = CallUtil({ it: LoginResponse ->
           SettingsConstantsKt(context).updatePatrocinadoresResponse(it.codigos)

            // The stored country is written back unchanged, unlike a full login, which takes the
            // country from the response.
            val countryUser = myPrefs.getString("country_user", null)
            val password_cypher = it.user.pass

            val edit = myPrefs.edit()
            edit.putString("username", it.user.name)
            edit.putString("password", password)
            edit.putString("password_cypher", password_cypher)
            edit.putString("login_response", Gson().toJson(it))
            edit.putString("country_user", countryUser)
            edit.putString("country_name", it.paisName)
            edit.putString("uid", it.user.uid)
            // Clears the invalid_session flag together with setting login_state to 2.
            edit.putBoolean("invalid_session", false)
            edit.putInt("login_state", 2)

            // commit() returns true only when the values were written, and that value becomes the
            // Flow's result.
            return@CallUtil edit.commit()
    },
        {
            val info = ws.getUrlWebService("/services/rest/user/login.json")
            api.relogin(info, username, password)
        }
    )
        .init()
}
