package uninitialized.application.id.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// tabla de especialidades con alertas
@Entity(tableName = "especialidad_has_docalert")
data class EspecialidadHasDocalert(
        @PrimaryKey @ColumnInfo(name = "rowid") val rowid: Long = 0,
        @ColumnInfo(name = "id_docalert", index = true) val idDocalert: Int,
        @ColumnInfo(name = "id_especialidad", index = true) val idEspecialidad: Long
)
