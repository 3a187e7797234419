/*
 * Singleton action with no state; invoking it has no effect.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object FichaMedHerramientasEmptyAction:()->Unit {

    override fun invoke() {
        //Does nothing
    }

}
