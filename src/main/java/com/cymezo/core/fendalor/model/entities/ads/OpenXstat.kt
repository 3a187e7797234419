package com.cymezo.core.fendalor.model.entities.ads

/**
 * Capitalized property names are kept as is; renaming changes any name-based field mapping.
 */
class OpenXstat {

    var Timestamp: Int = 0
    var ZoneName: String? = null
    var BannerID: Int = 0
    var StatID: Int = 0

}
