/*
 * A function that returns null for every item, whatever it is.
 */
package com.cymezo.core.fendalor.views.medicamentos

object FichaMedInfoNoKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
