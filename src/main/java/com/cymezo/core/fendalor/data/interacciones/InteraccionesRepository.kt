/*
 * Exposes stored interactions and their results as flows from the data source. The results flow is
 * reworked on every emission: entries whose two texts are swapped are merged onto the earlier one,
 * duplicates are dropped, and the rest are sorted by subtexto1. Deleting an interaction also
 * removes its results by the same text.
 */
package com.cymezo.core.fendalor.data.interacciones

import com.cymezo.core.fendalor.model.db.interacciones.LocalInteraccionesDataSource
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Repositorio para realizar operaciones sobre las interacciones locales
 * y sus resultados.
 */
class InteraccionesRepository(
    private val localInteraccionesDataSource: LocalInteraccionesDataSource
) {
    val followableLocalInteracciones: Flow<List<LocalInteraccion>>
        get() = localInteraccionesDataSource.getLocalInteracciones()

    val followableLocalInteraccionesResultados: Flow<List<LocalInteraccionResultado>>
        get() {
            return localInteraccionesDataSource.getInteraccionesResultadoOrdered()
                .map {
                    val list = it.toMutableList()

                    // Pair matching compares every entry with all later ones, so this is quadratic
                    // in the list size.
                    for (listIdx in list.indices) {

                        val lir1 = list[listIdx]

                        for (subIdx in listIdx + 1 until list.size) {
                            val lir2 = list[subIdx]

                            // A later entry whose texto1 and texto2 are the reverse of an earlier
                            // one's is overwritten by that earlier object. For example, (A,B) at 0
                            // and (B,A) at 3 both become (A,B), so the next pass keeps only index
                            // 0.
                            if (lir2.texto1 == lir1.texto2 && lir2.texto2 == lir1.texto1) {
                                // Reemplazar a lir2 por lir1;
                                list[subIdx] = lir1
                            }

                        }

                    }

                    val uniqueSet = HashSet<String>()

                    val uniqueList = ArrayList<LocalInteraccionResultado>()

                    // Eliminar duplicados según la combinación de textos
                    for (lir in list) {

                        // A null subtexto1 adds nothing to the key.
                        val textos = "${lir.texto1}${lir.texto2}"
                            .plus(lir.subtexto1 ?: "").plus(lir.subtexto2)

                        // add returns false for a key already seen, so the first occurrence wins.
                        if (uniqueSet.add(textos)) {
                            uniqueList.add(lir)
                        }
                    }

                    // The sort runs before the blanking below, so it uses the original subtexto1
                    // values.
                    uniqueList
                            .sortedBy { it.subtexto1 }
                            .map {
                                if (it.texto1 == it.subtexto1) {

                                    // This changes the emitted objects in place instead of copying
                                    // them.
                                    it.subtexto1 = ""

                                }
                                it
                            }
                }
        }

    suspend fun deleteLocalInteraccion(localInteraccion: LocalInteraccion) {
        localInteraccionesDataSource.removeLocalInteracciones(localInteraccion.texto)
        localInteraccionesDataSource.removeLocalInteraccionesResultadoParent(localInteraccion.texto)
    }

    suspend fun clearResults() {
        localInteraccionesDataSource.clearLocalInteracciones()
        localInteraccionesDataSource.clearLocalInteraccionesResultados()
    }
}
