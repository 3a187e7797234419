/*
 * Defers a Koin lookup of AppVersionChecker behind a no-argument function. Nothing is resolved at
 * construction, and each invoke call runs the lookup again with the stored qualifier and
 * parameters.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.common.settings.AppVersionChecker
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AppVersionCheckerProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<AppVersionChecker> {

    /**
     * No result is cached here, and a null qualifier selects the unqualified definition.
     */
    override fun invoke(): AppVersionChecker {
        // Use the component's own scope when it has one, otherwise the root scope
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(AppVersionChecker::class, qualifier, parameters)
    }
}
