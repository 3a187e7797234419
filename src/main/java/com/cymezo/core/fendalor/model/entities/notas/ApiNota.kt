/*
 * Holds a note as the web service sends it and turns its string type and id into numeric codes by
 * comparing them with Nota's constants. Neither method throws: any exception is logged and a
 * fallback is returned.
 */
package com.cymezo.core.fendalor.model.entities.notas

import com.cymezo.core.fendalor.common.LogFendalor

//Nota obtenida desde el WEB Service
data class ApiNota (
        val content_id : String,
        val texto : String,
        val content_type : String
) {
    fun getTipoVinculanteFromString() : Int
    {
        try {
            if (content_type == Nota.TIPO_PA) return 0
            if (content_type == Nota.TIPO_COMBI_PA) return 8
            if (content_type == Nota.TIPO_MEDICAMENTO) return 1
            if (content_type == Nota.TIPO_PATOLOGIA) return 2
            if (content_type == Nota.TIPO_MULTIMEDIA) return 3
            // Both tool types share code 4; a content_type matching no constant gets -1.
            if (content_type == Nota.TIPO_HERR_HTML || content_type == Nota.TIPO_HERRAMIENTAS) return 4
        }
        catch (e: Exception) {LogFendalor.e("ApiNota","getTipoFromString",e)}
        return -1
    }

    fun getIDFromString() : Int
    {
        try {
            // For example "vacunas" gives 205 and "17" gives 17, while "abc" makes toInt throw, so
            // 0 is returned after logging.
            return when (content_id) {
                Nota.ID_ANTICOAG -> 202
                Nota.ID_CORTICOIDES -> 203
                Nota.ID_DOSIS_PED -> 206
                Nota.ID_MORFICOS -> 204
                Nota.ID_VACUNAS -> 205
                else -> content_id.toInt()
            }
        }
        catch (e: Exception) {LogFendalor.e("ApiNota","getIDfromString",e)}
        return 0
    }
}
