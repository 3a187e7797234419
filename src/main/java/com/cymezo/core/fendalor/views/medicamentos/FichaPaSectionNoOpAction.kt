/*
 * Shared section action that does nothing and returns Unit when invoked.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object FichaPaSectionNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
