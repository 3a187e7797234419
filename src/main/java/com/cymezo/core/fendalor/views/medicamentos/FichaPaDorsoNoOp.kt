/*
 * A single shared click handler that takes no arguments and does nothing.
 */
package com.cymezo.core.fendalor.views.medicamentos

private object FichaPaDorsoNoOp : () -> Unit {
    override fun invoke() = Unit
}
