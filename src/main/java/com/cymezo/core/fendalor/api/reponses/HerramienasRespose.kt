/*
 * Gson-mapped record of an app's published version details, plus a needsUpdate flag that defaults
 * to false.
 */
package com.cymezo.core.fendalor.api.reponses

import com.google.gson.annotations.SerializedName

/**
 * Every property except needsUpdate is read-only, so only that flag can change after parsing.
 */
data class HerramienasRespose(
    @SerializedName("app")
    val app: String,
    @SerializedName("timestamp")
    val timestamp: String,
    @SerializedName("uri")
    val uri: String,
    @SerializedName("versionapp")
    val versionapp: String,
    @SerializedName("versionhtml5")
    val versionhtml5: String,
    var needsUpdate: Boolean = false
)
