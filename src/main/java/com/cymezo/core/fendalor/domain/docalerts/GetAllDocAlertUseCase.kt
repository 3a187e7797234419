/*
 * Loads the alerts that getAllMyDocAlerts(true) returns, closing the data source afterwards, and
 * orders them by created, largest first.
 */
package com.cymezo.core.fendalor.domain.docalerts

import com.cymezo.core.fendalor.domain.use_cases.share.BackgroundExecutingUseCase
import com.cymezo.core.fendalor.model.db.alertas.DocalertsDataSource
import com.cymezo.core.fendalor.model.entities.alertas.DocAlert

class GetAllDocAlertUseCase(val docalertsDataSource: DocalertsDataSource) : BackgroundExecutingUseCase<Unit, List<DocAlert>>() {
    override suspend fun executeInBackground(request: Unit): List<DocAlert> {
        docalertsDataSource.open()
        val alerts = docalertsDataSource.getAllMyDocAlerts(true)
        docalertsDataSource.close()
        // Alerts with equal created values fall back to the larger id first (7 before 3), and !!
        // throws if the source returned null.
        return alerts!!.sortedWith(compareByDescending<DocAlert>{ it.created }.thenByDescending{ it.id})
    }

}
