package uninitialized.application.id.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user. sessionToken is null while nobody is signed in; feedScrollIndex is the home
 * feed's first visible item less the feed header.
 */
@Entity(tableName = "user")
data class User(
        @PrimaryKey @ColumnInfo(name = "uid") val uid: String,
        @ColumnInfo(name = "session_token") val sessionToken: String?,
        @ColumnInfo(name = "feed_scroll_index") val feedScrollIndex: Int
)
