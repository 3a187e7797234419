/*
 * Room entity keyed by url, storing one nullable b64Data string per row in the imagenes_docalerts
 * table.
 */
package com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "imagenes_docalerts")
data class ImagenesDocalert (
    @PrimaryKey val url : String,
    val b64Data : String?
)
