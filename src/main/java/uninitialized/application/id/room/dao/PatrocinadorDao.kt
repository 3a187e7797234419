/*
 * Room DAO for the patrocinador table: bulk vararg insert, update and delete matched by primary
 * key, and an unfiltered read of all rows.
 */
package uninitialized.application.id.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import uninitialized.application.id.room.entity.Patrocinador

@Dao
interface PatrocinadorDao {
    @Insert
    fun insertPatrocinadors(vararg b: Patrocinador)

    @Update
    fun updatePatrocinador(b: Patrocinador)

    @Delete
    fun deletePatrocinador(b: Patrocinador)

    @Query("SELECT * FROM patrocinador")
    fun getPatrocinadors(): List<Patrocinador>

}
