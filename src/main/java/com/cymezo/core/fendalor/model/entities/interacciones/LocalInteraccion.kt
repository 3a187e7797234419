package com.cymezo.core.fendalor.model.entities.interacciones

import com.cymezo.core.fendalor.model.entities.buscador.LocalContenido
import com.cymezo.core.fendalor.model.entities.medicamentos.PrincipioActivo
import androidx.room.Entity

@Entity(tableName = "local_interacciones")
class LocalInteraccion {
    var id = 0
    var idVinculante = 0
    var idPa = 0
    var idMedicamento = 0
    var idCombiPAs = 0
    var texto = ""
    var subTexto = ""
    var tieneAdvertencia = 0
    var advertencia = ""

    var tipoVinculante: Int? = 0
    /**
     * Ignores its backing field: returns tipoVinculante, or -1 (MODELO_VISTA_NO) when that is
     * null, so assigning medicamento has no visible effect.
     */
    var medicamento: Int = 0
        get() = tipoVinculante ?: -1

    /**
     * Devuelve el subtexto en una nueva linea.
     *
     * @return subtexto separado de comas en multiples lineas.
     */
    fun getSubTextoMultiline(): String {
       // For example, "a, b ,c" becomes "a\nb\nc". An empty subTexto yields an empty string.
       return subTexto.split(",").joinToString(separator = "\n") { it.trim() }
    }

    companion object {
        const val PRINCIPIO_ACTIVO = 0
        const val MEDICAMENTO = 1
        const val COMBINACION_PAS = 8
        const val MODELO_VISTA_NO = -1
        const val MODELO_VISTA_PRINCIPIO_ACTIVO = 0
        const val MODELO_VISTA_MEDICAMENTO = 1

        /**
         * Metodo para convertir elementos a tipo local lista para guardar en base de datos
         *
         * @param localContenido   item resultado de la busqueda
         * @param hasAdv           bandera que indica si existe una advertencia
         * @param advertencia      texto de la advertencia
         * @return local interaccion para guardar en base de datos
         */
        fun toLocalInteracion(localContenido: LocalContenido, hasAdv: Int, advertencia: String): LocalInteraccion {
            return LocalInteraccion().apply {
                // Any tipoVinculante other than MEDICAMENTO or PRINCIPIO_ACTIVO is stored as
                // COMBINACION_PAS.
                if (localContenido.tipoVinculante == MEDICAMENTO) {
                    idMedicamento = localContenido.idVinculante
                    tipoVinculante = MEDICAMENTO
                    tieneAdvertencia = hasAdv
                    this.advertencia = advertencia
                } else if (localContenido.tipoVinculante == PRINCIPIO_ACTIVO) {
                    idPa = localContenido.idVinculante
                    tipoVinculante = PRINCIPIO_ACTIVO
                    // Active-ingredient entries never carry a warning: hasAdv and advertencia are
                    // discarded.
                    subTexto = ""
                    tieneAdvertencia = 0
                    this.advertencia = ""
                } else {
                    idCombiPAs = localContenido.idVinculante
                    tipoVinculante = COMBINACION_PAS
                    tieneAdvertencia = hasAdv
                    this.advertencia = advertencia
                }
                // Applies to every branch, so idVinculante always mirrors whichever specific id
                // was set above.
                idVinculante = localContenido.idVinculante
                texto = localContenido.displayText ?: ""
            }
        }

        /**
         * Metodo para convertir elementos de tipo principio activo a local lista para guardar en la base de datos.
         *
         * @param medicamento     interaccion con medicamento
         * @param principioActivo elemento principio activo
         * @return local interaccion para guardar en base de datos.
         */
        fun toLocalInteracion(medicamento: LocalInteraccion, principioActivo: PrincipioActivo): LocalInteraccion {
            return LocalInteraccion().apply {
                idVinculante = principioActivo.id
                idPa = principioActivo.id
                // The -1 values mark no medication and no binding type, so the medicamento getter
                // returns MODELO_VISTA_NO.
                idMedicamento = -1
                tipoVinculante = -1
                // The medication's text stays as the heading, and the ingredient name goes in the
                // subtext.
                texto = medicamento.texto
                subTexto = principioActivo.nombre
                tieneAdvertencia = 0
                advertencia = ""
            }
        }
    }
}
