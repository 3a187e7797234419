/*
 * Declares access to locally stored interactions and their result rows. Reads come either as a
 * Flow for observing or as plain lists for one-off use. Writes take a single item or a whole list.
 * Removal works by name, by parent text, or by clearing each table outright.
 */
package com.cymezo.core.fendalor.model.db.interacciones

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import kotlinx.coroutines.flow.Flow

interface LocalInteraccionesDataSource {

    fun getLocalInteracciones(): Flow<MutableList<LocalInteraccion>>
    fun getLocalInteraccionesList(): MutableList<LocalInteraccion>
    suspend fun getLocalInteraccion(idvinculante: Int, tipoVinculante: Int): LocalInteraccion?
    fun getLocalInteraccionesExcludeIdPa(id: Int): MutableList<LocalInteraccion>
    fun getLocalInteraccionesExcludeIdMed(id: Int): MutableList<LocalInteraccion>
    fun storeLocalInteraccion(localInteraccion: LocalInteraccion)
    fun storeLocalInteraccion(localInteraccion: MutableList<LocalInteraccion>)
    fun getInteraccionesResultadoOrdered(): Flow<MutableList<LocalInteraccionResultado>>
    fun storeInteraccionesResultado(localInteraccionResultado: MutableList<LocalInteraccionResultado>)
    suspend fun removeLocalInteraccionesResultadoParent(texto: String)
    suspend fun removeLocalInteracciones(nombre: String)
    suspend fun clearLocalInteracciones()
    fun clearLocalInteraccionesResultados()
}
