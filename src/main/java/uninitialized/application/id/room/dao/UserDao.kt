package uninitialized.application.id.room.dao

import android.content.Context
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import uninitialized.application.id.room.entity.User

@Dao
interface UserDao {
    @Query("SELECT * FROM user")
    fun getAll(): List<User>

    @Update
    fun updateUser(u: User)

    /**
     * Writes the home feed's scroll index on the row of doc.
     */
    fun updateDocFeedScroll(doc: User, scrollIndex: Int, context: Context) =
        updateUser(doc.copy(feedScrollIndex = scrollIndex))
}
