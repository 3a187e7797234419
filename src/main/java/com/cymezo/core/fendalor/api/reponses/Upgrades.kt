/*
 * Holds one upgrade step from version_origen to version_destino, with its url and changed text.
 */
package com.cymezo.core.fendalor.api.reponses

data class Upgrades(val version_origen: String, val version_destino: String, val url: String, val changed: String)
