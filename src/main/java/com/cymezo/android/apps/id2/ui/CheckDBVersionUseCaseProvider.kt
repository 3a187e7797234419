/*
 * Wraps a deferred Koin lookup of CheckDBVersionUseCase as a Function0. It holds the component,
 * qualifier and parameter factory until invoke, so the instance is fetched only when a caller asks
 * for it.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.domain.use_cases.profile.CheckDBVersionUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CheckDBVersionUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<CheckDBVersionUseCase> {

    /**
     * Koin throws when the chosen scope has no matching definition, and the exception reaches the
     * caller.
     */
    override fun invoke(): CheckDBVersionUseCase {
        // Use the component's own scope when it has one, otherwise the root scope
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(CheckDBVersionUseCase::class, qualifier, parameters)
    }
}
