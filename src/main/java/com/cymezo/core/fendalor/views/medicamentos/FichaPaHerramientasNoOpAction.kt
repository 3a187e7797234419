/*
 * Shared herramientas action that does nothing and returns Unit when invoked.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object FichaPaHerramientasNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
