/*
 * Pairs a uid string with one Tracks record.
 */
package com.cymezo.core.fendalor.api.request

data class EsponsorizadosTracks(
    val uid: String,
    val tracks: Tracks
)
