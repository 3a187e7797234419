/*
 * Gson-mapped response holding user codes, sponsors, session time, UI version and zones, with
 * lookups over the zone and code lists.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

data class PatrocinadoresResponse(
    @SerializedName("codigos_usuario")
    val codigosUsuario: List<CodigosUsuario> = emptyList(),
    @SerializedName("patrocinadores")
    val patrocinadores: List<Patrocinadore> = emptyList(),
    @SerializedName("tiempo_sesion")
    val tiempoSesion: String = "",
    @SerializedName("ui_version")
    val uiVersion: String? = null,
    @SerializedName("zonas")
    val zonas: List<Zona> = emptyList()
) {
    /**
     * Returns acceso of the first zone whose zona equals codeApp, or null when none matches; zones
     * A→1 and A→2 give 1 for A.
     */
    fun getAccesso(codeApp: String): Int? {
        return zonas.firstOrNull { it.zona == codeApp }?.acceso
    }

    /**
     * True when any user code's codigoPromocional equals promoCode; an empty list gives false.
     */
    fun hasPromoCode(promoCode: String): Boolean{
      return  codigosUsuario.any { it.codigoPromocional == promoCode }
    }
}
