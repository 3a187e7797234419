/*
 * Key function that ignores its item and always returns null.
 */
package com.cymezo.core.fendalor.views.medicamentos

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
