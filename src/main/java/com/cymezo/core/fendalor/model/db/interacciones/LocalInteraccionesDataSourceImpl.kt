/*
 * Backs the interaction data source with two DAOs from AppDatabase, one for interactions and one
 * for their results, forwarding each call without extra logic. The list, store and clear methods
 * that are not suspend run their DAO call directly on the caller's thread, so callers choose that
 * thread.
 */
package com.cymezo.core.fendalor.model.db.interacciones

import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccion
import com.cymezo.core.fendalor.model.entities.interacciones.LocalInteraccionResultado
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import kotlinx.coroutines.flow.Flow

class LocalInteraccionesDataSourceImpl(
    val appDatabase: AppDatabase
) : LocalInteraccionesDataSource {

    override fun getLocalInteracciones(): Flow<MutableList<LocalInteraccion>> {
        return appDatabase.localInteraccioneDao().getLocalInteracciones()
    }

    override fun getLocalInteraccionesList(): MutableList<LocalInteraccion> {
        return appDatabase.localInteraccioneDao().getLocalInteraccionesList()
    }

    override suspend fun getLocalInteraccion(
        idvinculante: Int,
        tipoVinculante: Int
    ): LocalInteraccion? {
        // The lookup needs both the linked id and its type, so the same id under a different type
        // gives a different row or null.
        return appDatabase.localInteraccioneDao().getLocalInteraccion(idvinculante, tipoVinculante)
    }

    override fun getLocalInteraccionesExcludeIdPa(id: Int): MutableList<LocalInteraccion> {
        return appDatabase.localInteraccioneDao().getLocalInteraccionesExcludeIdPa()
    }

    override fun getLocalInteraccionesExcludeIdMed(id: Int): MutableList<LocalInteraccion> {
        return appDatabase.localInteraccioneDao().getLocalInteraccionesExcludeIdMed(id)
    }

    override fun storeLocalInteraccion(localInteraccion: LocalInteraccion) {
        appDatabase.localInteraccioneDao().insertLocalInteracciones(localInteraccion)
    }

    override fun storeLocalInteraccion(localInteraccion: MutableList<LocalInteraccion>) {
        // List overload, so a whole batch goes to the DAO in one call.
        appDatabase.localInteraccioneDao().insertLocalInteracciones(localInteraccion)
    }

    override fun getInteraccionesResultadoOrdered(): Flow<MutableList<LocalInteraccionResultado>> {
        return appDatabase.localInteraccionesResultadoDao().getLocalInteraccionesResultadosOrdered()
    }

    override fun storeInteraccionesResultado(localInteraccionResultado: MutableList<LocalInteraccionResultado>) {
        appDatabase.localInteraccionesResultadoDao().insertLocalInteraccionesResultados(localInteraccionResultado)
    }

    override suspend fun removeLocalInteraccionesResultadoParent(texto: String) {
        // Removes result rows by matching their parent text rather than an id.
        appDatabase.localInteraccionesResultadoDao().removeLocalInteraccionesResultadoParent(texto)
    }

    override suspend fun removeLocalInteracciones(nombre: String) {
        appDatabase.localInteraccioneDao().removeLocalInteracciones(nombre)
    }

    override suspend fun clearLocalInteracciones() {
        // Empties only the interaction table; result rows stay until
        // clearLocalInteraccionesResultados is called.
        appDatabase.localInteraccioneDao().delete()
    }

    override fun clearLocalInteraccionesResultados() {
        appDatabase.localInteraccionesResultadoDao().delete()
    }
}
