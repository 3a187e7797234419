/*
 * Shared dorso action that does nothing and returns Unit when invoked.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object FichaPaDorsoNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
