/*
 * Three plain string fields, app, palabra and trigger, nested inside EsponsorizadosTracks.
 */
package com.cymezo.core.fendalor.api.request

data class Tracks(
    val app: String,
    val palabra: String,
    val trigger: String
)
