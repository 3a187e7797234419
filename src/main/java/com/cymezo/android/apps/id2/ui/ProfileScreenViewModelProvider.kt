/*
 * Supplies ProfileScreenViewModel through a Function0 whose invoke performs a Koin get. It uses
 * the component's own scope for scoped components and the application-wide root scope for all
 * others.
 */
package com.cymezo.android.apps.id2.ui

import com.cymezo.core.fendalor.views.config.ProfileScreenViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProfileScreenViewModelProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<ProfileScreenViewModel> {

    /**
     * Whether repeated calls share one instance depends on how the definition was declared.
     */
    override fun invoke(): ProfileScreenViewModel {
        // Use the component's own scope when it has one, otherwise the root scope
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(ProfileScreenViewModel::class, qualifier, parameters)
    }
}
