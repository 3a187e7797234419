/*
 * Maps one Room table, "patrocinador", whose rows are keyed by a string id.
 */
package uninitialized.application.id.room.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id and orden cannot be null; every other column may be stored as null.
 */
@Entity(tableName = "patrocinador")
data class Patrocinador (
    @PrimaryKey val id: String,
    val urlLogotipo: String?,
    val texto: String?,
    val linkPaginaInicio: String?,
    val tipoPatrocinador: String?,
    val orden: Long,
    val imageB64: String?
)
