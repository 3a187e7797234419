/*
 * Reads all apps and splits them, using the zones of the saved sponsors response, into apps of
 * zones with access and the other visible apps. executeInBackground ignores its Unit request and
 * returns both groups in a LinkedHashMap, which keeps their insertion order.
 */
package com.cymezo.android.apps.id2.domain.use_cases.centros

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.StringUtils
import com.cymezo.android.apps.id2.R
import com.cymezo.android.apps.id2.model.db.appskcs.AppsDataSource
import com.cymezo.android.apps.id2.model.entities.appskcs.Apps
import com.cymezo.core.fendalor.analytics.AnalyticsTracks
import com.cymezo.core.fendalor.analytics.model.LogEvent
import com.cymezo.core.fendalor.common.settings.SettingsConstantsKt
import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase

class GetCentrosConocimientosUseCase (

    val context: Context,
    val appsDataSource: AppsDataSource,
    val analyticsTracks: AnalyticsTracks,
    val myPrefs: SharedPreferences) : BackgroundExecutingUseCase<Unit, LinkedHashMap<String, List<Apps>>>() {
    override suspend fun executeInBackground(request: Unit): LinkedHashMap<String, List<Apps>> =
        loadData()


    private fun loadData() : LinkedHashMap<String, List<Apps>>
    {
        // The source stays open only for the read, so grouping works on the in-memory list.
        appsDataSource.open()
        val appstotal = appsDataSource.allApps
        appsDataSource.close()
        return setHeaders(appstotal!!)
    }
    private fun setHeaders(appstotal: ArrayList<Apps>): LinkedHashMap<String, List<Apps>> {
        val appsUsuario: MutableList<Apps> = ArrayList()
        val appsNoUsuario: MutableList<Apps> = ArrayList()
        val patrocinadoresResponse = SettingsConstantsKt(context).savedPatrocinadoresResponse
        // With no saved response or no zones, an empty map is returned and neither group exists.
        val zonas = patrocinadoresResponse?.zonas
            ?: return LinkedHashMap() //Si viene null, no cargamos ninguna app
        //Grupo 1: apps de las zonas con acceso
        for (i in zonas.indices) {
            // "semi" zones are skipped. For any other zone, only the first app with the same zona
            // is checked, and the loop breaks there whether or not access is 1, so each zone adds
            // at most one app.
            if (zonas[i].zona != "semi") {
                for (j in 0 until appstotal.size) {
                    if (zonas[i].zona == appstotal[j].zona) {
                        //si la zona está activa, la metemos en el primer grupo
                        if (zonas[i].acceso == 1) {
                            // An analytics event is logged only for a "kc_lilly" or "kc_out" app
                            // that is added.
                            if ("kc_lilly" == appstotal[j].zona) {
                                analyticsTracks.logEvent(LogEvent.KnowledgeCenterLillyEvent())
                            } else if ("kc_out" == appstotal[j].zona) {
                                analyticsTracks.logEvent(
                                    LogEvent.KnowledgeCenterFaesFarmaEvent()
                                )
                            }
                            appsUsuario.add(appstotal[j])
                        }
                        break
                    }
                }
            }
        }

        if (appsUsuario.size > 0) {
            //Grupo 2: Resto de apps
            for (i in 0 until appstotal.size) {
                val id = appstotal[i].id
                // An app joins the second group only when the scan reaches the last user app
                // without an id match and the app is visible. For example, user apps [a1] and apps
                // [a1, a2 visible, c1 hidden] give [a2].
                for (j in appsUsuario.indices) {
                    if (id == appsUsuario[j].id) {
                        break
                    }
                    if (j == appsUsuario.size - 1 && appstotal[i].visible == 1) {
                        appsNoUsuario.add(appstotal[i])
                    }
                }
            }
        } else {
            //Sin apps en el primer grupo, todas las visibles
            for (i in appstotal.indices) {
                if (appstotal[i].visible == 1) appsNoUsuario.add(appstotal[i])
            }
        }


        //crear la hash.
        val groups = LinkedHashMap<String, List<Apps>>()
        // Empty groups are left out, and the user group is inserted first.
        if (appsUsuario.size > 0) {
            groups[StringUtils.getString(R.string.ID_4500_centros)] = appsUsuario
        }
        if (appsNoUsuario.size > 0) {
            groups[StringUtils.getString(R.string.ID_4500_otros_centros)] = appsNoUsuario
        }
        return groups
    }
}
