/*
 * Declares the suspend operations on locally stored doc alerts and their especialidad links: bulk
 * writes, deletion, selection, lookup, read-state changes and unread counts.
 * DocAlertLocalDataSourceImpl carries them out with Room DAOs.
 */
package com.cymezo.core.fendalor.model.db.alertas

import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

interface DocalertLocalDataSource {
    suspend fun deleteAllDocAlerts()

    suspend fun bulkInsertAlertas(alertas : List<DocAlert>)

    suspend fun bulkInsertEspecialidadAlertas(alertas: List<DocAlert>)

    suspend fun getAllDocAlertsQueries(): List<DocAlert>

    suspend fun getCarrouselDocalertsImageUrls(): List<String>

    suspend fun getDocAlertById(id: Int): DocAlert

    suspend fun markAsRead(id: Int)

    suspend fun markAllAsNotRead()

    suspend fun getCountDocAlertNoRead(docAlerts: List<DocAlert>): Int

    suspend fun getEspecDocalertById(id: Int): List<Especialidad>
}
