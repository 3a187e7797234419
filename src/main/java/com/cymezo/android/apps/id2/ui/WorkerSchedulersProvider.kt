/*
 * Hands out WorkerSchedulers lazily through a Function0 that does a Koin lookup whenever it is
 * invoked, using the qualifier and parameters given at construction.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.workers.WorkerSchedulers
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WorkerSchedulersProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<WorkerSchedulers> {

    /**
     * A null qualifier selects the unqualified WorkerSchedulers definition, and a failed lookup
     * surfaces to the caller as a Koin exception.
     */
    override fun invoke(): WorkerSchedulers {
        // Use the component's own scope when it has one, otherwise the root scope
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(WorkerSchedulers::class, qualifier, parameters)
    }
}
