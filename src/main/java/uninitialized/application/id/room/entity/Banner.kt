/*
 * Room entity for a banner row, keyed by a generated rowid, with banner_id indexed as a separate
 * column.
 */
package uninitialized.application.id.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null rowid lets SQLite assign the key on insert; a non-null one is stored as given.
 */
@Entity(tableName = "banner")
data class Banner(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "rowid") val rowid: Long?,
        @ColumnInfo(name = "banner_id", index = true) val bannerId: Long,
        @ColumnInfo(name = "image_url") val imageUrl: String?,
        @ColumnInfo(name = "click_url") val clickUrl: String?,
        @ColumnInfo(name = "click") val click: Long,
        @ColumnInfo(name = "title") val title: String?,
        @ColumnInfo(name = "b64data") val b64data: String?,
        @ColumnInfo(name = "zone") val zone: String?
        )
