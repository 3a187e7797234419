/*
 * Room entity for a local stat row holding a timestamp, zone name, banner id and stat id.
 */
package com.cymezo.core.fendalor.model.entities.ads

import androidx.room.Entity

@Entity(tableName = "ox_local_stat")
class OpenXstat {

    var Timestamp: Int = 0
    var ZoneName: String? = null
    var BannerID: Int = 0
    var StatID: Int = 0

}
