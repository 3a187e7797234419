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

    /**
     * Null zones sort first. Rows within the same zone come back in no fixed order.
     */
    @Query("SELECT * from patrocinador ORDER BY zone")
    fun getPatrocinadors(): List<Patrocinador>

}
