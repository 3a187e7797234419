/*
 * Gson parses the login reply into codes, session id, session name and user, and paisName derives
 * a country from that user, replacing "INT" with the first location entry's country.
 */
package com.cymezo.core.fendalor.model.entities.user

import com.cymezo.core.fendalor.api.reponses.PatrocinadoresResponse
import com.cymezo.core.fendalor.common.LogFendalor
import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("codigos")
    val codigos: PatrocinadoresResponse,
    @SerializedName("sessid")
    val sessid: String,
    @SerializedName("session_name")
    val sessionName: String,
    @SerializedName("user")
    val user: UserObject
){

    // International users take the country from their location field
    val paisName: String?
        get() {
        var country = user.country
        if (country == "INT"){
            // For example "mx" becomes "MX", while an empty "und" list or a missing "country" key
            // throws here.
            country = (user.fieldUbicacion.und[0]["country"] as String).uppercase()
            LogFendalor.d("PAIS_NAME", country)
        }
        return country

    }
}
