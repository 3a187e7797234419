/*
 * Reads and writes the signed-in user's profile data in a SharedPreferences instance: the login
 * response, the primary and secondary specialties, the interests, the photo and the user type.
 * Setters store the given strings as they are. Each getter for specialties or interests parses the
 * stored JSON with Gson on every call, so reads only succeed if callers wrote JSON in the expected
 * shape.
 */
package com.cymezo.core.fendalor.data.preference

import android.content.SharedPreferences
import androidx.core.content.edit
import com.cymezo.core.fendalor.data.remote.Especialidad
import com.cymezo.core.fendalor.model.entities.user.ItemLogin
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class PreferenceProfileImpl(val preferences: SharedPreferences) :
    com.cymezo.core.fendalor.domain.preference.IPreferenceProfile {

    /**
     * Expects a JSON object to have been saved under "login_response", which it wraps into
     * ItemLogin.
     */
    override fun getItemLogin(): ItemLogin {
        val preference = preferences.getString("login_response", "")
        return ItemLogin(JSONObject(preference))
    }

    /**
     * When nothing is stored, the "{}" default parses to an Especialidad with empty fields.
     */
    override fun getEspecialidad(): Especialidad {
        val especialidad = preferences.getString("especialidad_pri", "{}")!!
        val gson = Gson()
        val type = object : TypeToken<Especialidad>() {
        }.type

        return gson.fromJson(especialidad, type)
    }


    override fun getEspecialidadesSecundarias(): List<Especialidad> {
        val especialidad = preferences.getString("especialidades", "[]")!!
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List<Especialidad> element type at runtime,
        // so Gson builds Especialidad items rather than maps; the "[]" default gives an empty
        // list.
        val type = object : TypeToken<List<Especialidad>>() {
        }.type

        return gson.fromJson(especialidad, type)
    }

    override fun getIntereses(): List<Especialidad> {
        val intereses = preferences.getString("intereses", "[]")!!
        val gson = Gson()
        val type = object : TypeToken<List<Especialidad>>() {
        }.type

        return gson.fromJson(intereses, type)
    }

    /**
     * The core-ktx edit block applies asynchronously by default. The string should be one JSON
     * object, because getEspecialidad parses it back.
     */
    override fun setEspecialidad(especialidad: String) {
        preferences.edit {
            putString("especialidad_pri", especialidad)
        }
    }

    override fun setEspecialidadSecundaria(especialidad: String) {
        preferences.edit {
            putString("especialidades", especialidad)
        }
    }

    /**
     * Expects a JSON array of Especialidad objects, because getIntereses parses it back as a list.
     */
    override fun setIntereses(intereses: String) {
        preferences.edit {
            putString("intereses", intereses)
        }
    }

    override fun getPhotoUser(): String {
        return preferences.getString("userphoto", "") ?: ""
    }

    /**
     * Gives an empty string when no user type was stored.
     */
    override fun getTipoUsuario(): String {
        return preferences.getString("tipo_usuario", "") ?: ""
    }
}
