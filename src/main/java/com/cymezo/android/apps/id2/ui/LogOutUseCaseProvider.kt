/*
 * Resolves LogOutUseCase from Koin on demand. The constructor only stores the lookup inputs, and
 * the lookup runs each time invoke is called.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.domain.use_cases.profile.LogOutUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LogOutUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<LogOutUseCase> {

    /**
     * The parameters lambda is passed through unevaluated, so Koin builds the ParametersHolder
     * only if it needs one.
     */
    override fun invoke(): LogOutUseCase {
        // Use the component's own scope when it has one, otherwise the root scope
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(LogOutUseCase::class, qualifier, parameters)
    }
}
