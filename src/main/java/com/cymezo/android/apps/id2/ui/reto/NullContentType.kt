/*
 * A function that ignores its argument and always returns null.
 */
package com.cymezo.android.apps.id2.ui.reto

object NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
