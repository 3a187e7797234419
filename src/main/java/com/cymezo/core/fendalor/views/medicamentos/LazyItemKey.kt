/*
 * Turns an item key function into an index-based one by reading items[index].
 */
package com.cymezo.core.fendalor.views.medicamentos

internal class LazyItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
