package com.cymezo.core.fendalor.model.uninitialized.application.id.room.entity

import androidx.room.Entity

/**
 * Pairs an image url with optional base64 data; b64Data may be null.
 */
@Entity(tableName = "imagenes_docalerts")
data class ImagenesDocalert (
    val url : String,
    val b64Data : String?
)
