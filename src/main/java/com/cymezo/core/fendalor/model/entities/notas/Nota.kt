/*
 * Defines the Room entity kept in table mis_notas, whose Gson names match the web service fields,
 * plus the strings ApiNota compares against.
 */
package com.cymezo.core.fendalor.model.entities.notas

import com.google.gson.annotations.SerializedName
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, an id of 0 tells Room to assign a new key on insert.
 */
@Entity(tableName = "mis_notas")
data class Nota (
        @PrimaryKey(autoGenerate = true) var id : Long = 0L,
        @SerializedName("content_id") var id_contenido : Int = 0,   //ID del contenido del sitio web
        @SerializedName("content_type") var tipoContenido : String = "", //Tipo del contenido del sitio web
        var titulo : String = "",
        @SerializedName("texto") var contenido : String = "",
        var timestamp : Long = 0L
)
{
    /**
     * ID values stand for content that gets a fixed numeric id; TIPO values are content_type
     * strings.
     */
    companion object {

        const val ID_ANTICOAG = "anticoagulantes"
        const val ID_CORTICOIDES = "corticoides"
        const val ID_DOSIS_PED = "dosis-pediatricas"
        const val ID_MORFICOS = "morficos"
        const val ID_VACUNAS = "vacunas"

        const val TIPO_PA = "pa"
        const val TIPO_COMBI_PA = "combinacion"
        const val TIPO_HERRAMIENTAS = "herramientas"
        const val TIPO_HERR_HTML = "herra_html5"
        const val TIPO_MEDICAMENTO = "medicamento"
        const val TIPO_PATOLOGIA = "patologia"
        const val TIPO_MULTIMEDIA = "multimedia"
    }
}
