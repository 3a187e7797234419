/*
 * Turns an item-based content-type function into the index-based form by reading items[index].
 */
package com.cymezo.core.fendalor.views.medicamentos

internal class LazyItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
