/*
 * Holds version and upgrade details for the app and database, with a nullable list of Upgrades
 * entries.
 */
package com.cymezo.core.fendalor.api.reponses

data class VersionDbResponse(
    val aplicacion: String,
    val app: String,
    val existsappupgrade: String,
    val requiresappupgrade: String,
    val requiresdbupgrade: String,
    val textoapp: String,
    val textodb: String,
    val timestamp: String,
    val update: List<Upgrades>?,
    val uri: String,
    val versionapp: String,
    val versiondb: String
)
