/*
 * Gson-mapped sponsor entry whose six string fields come from snake_case JSON keys; it is the
 * element type of PatrocinadoresResponse.patrocinadores.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only strings, and equality compares all six.
 */
data class Patrocinadore(
    @SerializedName("link_pagina_inicio")
    val linkPaginaInicio: String,
    @SerializedName("patrocinador")
    val patrocinador: String,
    @SerializedName("texto")
    val texto: String,
    @SerializedName("texto2")
    val texto2: String,
    @SerializedName("url_logotipo")
    val urlLogotipo: String,
    @SerializedName("url_logotipo2")
    val urlLogotipo2: String,
)
