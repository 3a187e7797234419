/*
 * Room entity for one access-log row: a path and timestamp, up to five optional name/value pairs,
 * session data and network status, keyed by aid.
 */
package uninitialized.application.id.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

// android_accesslog
@Entity(tableName = "android_accesslog", indices = [Index(value = ["aid"]), Index(value = ["session_id"]),
    Index(value = ["path"])])
data class AndroidAccesslog(
        @PrimaryKey @ColumnInfo(name = "aid") val aid: Long,
        @ColumnInfo(name = "path")
        val path: String,
        @ColumnInfo(name = "timestamp")
        val timestamp: Long,
        @ColumnInfo(name = "nombre1")
        val nombre1: String?,
        @ColumnInfo(name = "valor1")
        val valor1: String?,
        @ColumnInfo(name = "nombre2")
        val nombre2: String?,
        @ColumnInfo(name = "valor2")
        val valor2: String?,
        @ColumnInfo(name = "nombre3")
        val nombre3: String?,
        @ColumnInfo(name = "valor3")
        val valor3: String?,
        @ColumnInfo(name = "nombre4")
        val nombre4: String?,
        @ColumnInfo(name = "valor4")
        val valor4: String?,
        @ColumnInfo(name = "nombre5")
        val nombre5: String?,
        @ColumnInfo(name = "valor5")
        val valor5: String?,
        @ColumnInfo(name = "variables")
        val variables: String,
        @ColumnInfo(name = "session_id")
        val session_id: String,
        @ColumnInfo(name = "session_seconds")
        val session_seconds: Long,
        @ColumnInfo(name = "network_status")
        val network_status: String,
        @ColumnInfo(name = "from")
        val from: String?,
        @ColumnInfo(name = "payload")
        val payload: String?)
