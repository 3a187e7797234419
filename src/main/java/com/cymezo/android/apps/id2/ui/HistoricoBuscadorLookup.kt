/*
 * Resolves HistoricoBuscadorDataSource from Koin each time it is invoked, using the component's
 * own scope if it has one and the root scope otherwise, with the given qualifier and parameters.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.model.db.buscador.HistoricoBuscadorDataSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HistoricoBuscadorLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<HistoricoBuscadorDataSource> {
    override fun invoke(): HistoricoBuscadorDataSource {
        // Scoped components resolve within their own scope; any other component falls back to the
        // global root scope.
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get<HistoricoBuscadorDataSource>(HistoricoBuscadorDataSource::class, qualifier, parameters)
    }
}
