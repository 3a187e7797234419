/*
 * Resolves LoginRepository from Koin on every invocation, choosing the component's scope when it
 * is a KoinScopeComponent and the root scope otherwise.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.repository.LoginRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginRepositoryLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<LoginRepository> {
    override fun invoke(): LoginRepository {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier selects the unqualified definition; parameters, if given, are passed to
        // the definition's factory.
        return scope.get<LoginRepository>(LoginRepository::class, qualifier, parameters)
    }
}
