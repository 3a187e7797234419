/*
 * Shared epigraph action that does nothing and returns Unit when invoked.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object FichaPaEpigrafeNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
