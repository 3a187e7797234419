/*
 * Stores and reads doc alerts, and their links to especialidades, through the AppDatabase DAOs.
 * Alert rows and link rows are written by separate bulk calls, and deleteAllDocAlerts clears both
 * tables. getAllDocAlertsQueries picks at most five alerts: sponsored ones first, then random
 * unread ones, then random read ones. It then attaches to each one Especialidad objects that carry
 * only their id. The read state changes through markAsRead and markAllAsNotRead, and
 * getCountDocAlertNoRead counts the unread alerts among a given list.
 */
package com.cymezo.core.fendalor.model.db.alertas

import com.cymezo.core.fendalor.common.LogFendalor
import com.cymezo.core.fendalor.model.entities.Especialidad
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert
import com.cymezo.core.fendalor.model.uninitialized.application.id.room.AppDatabase
import java.util.LinkedList
import uninitialized.application.id.room.entity.EspecialidadHasDocalert

class DocAlertLocalDataSourceImpl(

    val appDatabase: AppDatabase

) : DocalertLocalDataSource {

    /**
     * Writes only the alert rows; the especialidad links need a separate call to
     * bulkInsertEspecialidadAlertas.
     */
    override suspend fun bulkInsertAlertas(alertas : List<DocAlert>) {
       appDatabase.docalertDao().insertDocalerts(alertas)
    }

    override suspend fun deleteAllDocAlerts() {
        appDatabase.docalertDao().deleteAllDocAlerts()
        // The link rows are removed as well, so no link is left for an alert that was deleted.
        appDatabase.especialidadHasDocalertDao().deleteAllEspecialidadesDocAlerts()
        LogFendalor.d(
            "DocAlertLocalDataSourceImpl",
            "Eliminadas de base de datos todas las Docalerts"
        )
    }

    /**
     * Flattens each alert's especialidadesList into one link row per alert and especialidad pair.
     * For example, alerts with 3 and 2 especialidades give 5 rows in a single DAO call. An empty
     * input still reaches the DAO, with an empty list.
     */
    override suspend fun bulkInsertEspecialidadAlertas(alertas: List<DocAlert>) {
        val especialidadHasDocalerts = ArrayList<EspecialidadHasDocalert>()
        for (docAlert in alertas) {
            for (especialidad in docAlert.especialidadesList) {
                val especialidadHasDocalert = EspecialidadHasDocalert(
                    idDocalert = docAlert.id,
                    idEspecialidad = especialidad.id
                )
                especialidadHasDocalerts.add(especialidadHasDocalert)
            }
        }
        appDatabase.especialidadHasDocalertDao().insertEspecialidadHasDocalerts(especialidadHasDocalerts)
        LogFendalor.d(
            "DocAlertLocalDataSourceImpl",
            "Insertadas ${especialidadHasDocalerts.size} EspecialidadHasDocalert"
        )
    }

    // Patrocinadas primero, luego se completa hasta 5 con no leídas y después con leídas
    override suspend fun getAllDocAlertsQueries(): List<DocAlert> {
        var docAlerts: MutableList<DocAlert> = LinkedList<DocAlert>()
        val docAlertsPatrocinados = appDatabase.docalertDao().getPatrocinados()
        docAlerts.addAll(docAlertsPatrocinados)
        var alertasNoLeidas = 0
        // Each later query asks only for the shortfall. For example, 2 sponsored alerts ask for 3
        // unread ones; if only 1 comes back, 2 read ones are requested next.
        if (docAlertsPatrocinados.size < 5){
            val docAlertsNoLeidas = appDatabase.docalertDao().randomNoLeidas(5-docAlertsPatrocinados.size)
            docAlerts.addAll(docAlertsNoLeidas)
            alertasNoLeidas = docAlertsNoLeidas.size
        }
        if (docAlertsPatrocinados.size + alertasNoLeidas < 5){
            val docAlertsLeidas = appDatabase.docalertDao().randomLeidas(5-docAlertsPatrocinados.size-alertasNoLeidas)
            docAlerts.addAll(docAlertsLeidas)
        }
        // The id-only Especialidad objects are appended to each alert's existing
        // especialidadesList, not put in its place.
        for (docAlert in docAlerts) {
            val especialidadesHasDocAlertsLocal =
                appDatabase.especialidadHasDocalertDao().getEspecDocalertById(docAlert.id)
            val especialidades = ArrayList(especialidadesHasDocAlertsLocal.map {
                val especialidad = Especialidad()
                especialidad.id = it.idEspecialidad
                especialidad
            })
            docAlert.especialidadesList.addAll(especialidades)
        }
        //Si hay más de 5 devolver solo 5
        if (docAlerts.size > 5){
            // Only the sponsored query can push the list past five, because the other queries are
            // skipped once five is reached. The result is a subList view backed by the LinkedList.
            docAlerts = docAlerts.subList(0,5)
        }
        return docAlerts
    }

    override suspend fun getCarrouselDocalertsImageUrls(): List<String> {
        // The !! throws NullPointerException if any returned row has a null urlImagen.
        return appDatabase.docalertDao().getDocAlertsCarrouselImages().map { it.urlImagen!! }
    }

    override suspend fun getDocAlertById(id: Int): DocAlert {
        return appDatabase.docalertDao().getDocAlertSById(id)
    }

    /**
     * Loads the whole alert, sets read to 1 and writes the full row back with updateDocalert.
     */
    override suspend fun markAsRead(id: Int) {
        val docAlert = getDocAlertById(id)
        docAlert.read = 1
        appDatabase.docalertDao().updateDocalert(docAlert)
    }

    override suspend fun markAllAsNotRead() {
        appDatabase.docalertDao().markAllAsNotRead()
    }

    /**
     * Only the ids of the given alerts are sent; the DAO query does the counting.
     */
    override suspend fun getCountDocAlertNoRead(docAlerts: List<DocAlert>): Int {
        return appDatabase.docalertDao().getCountDocAlertNoRead(docAlerts.map { it.id })
    }

    /**
     * Uses the same id-only Especialidad mapping as getAllDocAlertsQueries, here for one alert.
     */
    override suspend fun getEspecDocalertById(id: Int): List<Especialidad> {
        val especialidadesDocAlerts =
            appDatabase.especialidadHasDocalertDao().getEspecDocalertById(id)
        val especialidades = ArrayList(especialidadesDocAlerts.map {
            val especialidad = Especialidad()
            especialidad.id = it.idEspecialidad
            especialidad
        })
        return especialidades
    }
}
