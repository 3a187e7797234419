/*
 * Room entity for the "mis_favoritos" table that Gson can also fill, mapping the JSON keys
 * content_id and content_type onto contentId and contentType. Every parameter has a default, so
 * Kotlin also generates a no-argument constructor. The companion object holds string constants for
 * content types and related-content identifiers.
 */
package com.cymezo.core.fendalor.model.entities.favoritos

import com.google.gson.annotations.SerializedName
import androidx.room.Entity

@Entity(tableName = "mis_favoritos")
data class Favorito(

    @SerializedName("content_id") var contentId: String = "0",
    @SerializedName("content_type") var contentType:String = "",
    var url:String = "",
    var fecha:String = "",
    var id: Int = 0,
    var id_contenido: Int = 0,
    var seccion: String = "",
    var titulo: String = "",
    var tipoContenido: String = "",
    var activated: Int = 0,
    var timestamp: Long = 0,
    var version: Int = 0,
    var description: String = ""
) {
    companion object {

        //Constantes para saber que tipo de contenido es
        const val TIPO_MEDICAMENTO = "medicamento"
        /**
         * Unlike the other type values, this one contains a space, so comparisons must match it
         * exactly.
         */
        const val TIPO_PA = "principio activo"
        const val TIPO_PATOLOGIA = "patologia"
        const val TIPO_MULTIMEDIA = "multimedia"
        const val TIPO_COMBI = "asociacion"
        const val TIPO_RETO = "retosemana"
        const val TIPO_HERR_HTML = "herra_html5"
        const val TIPO_HERRAMIENTAS = "herramientas"
        const val TIPO_DOCALERT = "docalert"

        //Constantes para identificar contenido relacionado
        const val ID_CORTICOIDES = "corticoides"
        const val ID_MORFICOS = "morficos"
        const val ID_VACUNAS = "vacunas"
        const val ID_ANTICOAG = "anticoagulantes"
        /**
         * Contains a hyphen, so it must match exactly.
         */
        const val ID_DOSIS_PED = "dosis-pediatricas"
    }
}
